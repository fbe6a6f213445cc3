/*
 * Shows FoodComment.comments as list rows, one comment per row. It reuses recycled views.
 */
package tiantian.eater.base.server;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import tiantian.eater.R;

class CommentListAdapter extends BaseAdapter {
    public CommentListAdapter(FoodComment activity, Context context) {
        this.comment = activity;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return comment.comments.size();
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are exposed, so callers cannot look rows up through getItem or
        // getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view to reuse.
            convertView = inflater.inflate(R.layout.talk_detail_adapter, parent, false);
        }
        nameText = (TextView) convertView.findViewById(R.id.name);
        // Guards against a position beyond the current list size. In that case a recycled row
        // keeps its previous text.
        if (comment.comments.size() > position) {
            // The comment text is shown with a literal "s" prefix.
            nameText.setText("s" + comment.comments.get(position));
        }

        return convertView;
    }

    private TextView nameText;
    private LayoutInflater inflater;

    Context context;

    final FoodComment comment;
}
