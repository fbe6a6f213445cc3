/*
 * Supplies one list row per entry of the activity's cardRecords array. Each row's four text views
 * are handed to activity.bindRecord together with the matching record, so the activity, not this
 * adapter, decides what the row shows.
 */
package tiantian.eater.base.server;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import tiantian.eater.R;

class EatCardAdapter extends BaseAdapter implements ListAdapter {
    
    private TextView userView;
    private TextView eatView;
    
    private TextView levelView;
    private TextView labelView;
    
    final CardActivity2 activity;
    private LayoutInflater inflater;
    Context context;

     public EatCardAdapter(CardActivity2 activity, Context context) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.context=context;
    }

    /**
     * Reads activity.cardRecords on every call, so a null array gives an empty list instead of an
     * exception.
     */
    public int getCount() {
        return activity.cardRecords == null ? 0 : activity.cardRecords.length;
   }

    /**
     * Returns the position, not the record; callers needing data must index activity.cardRecords
     * themselves.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new row each call and ignores convertView; the view fields hold only the most
     * recent row's views.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
    	 View view = inflater.inflate(R.layout.eatcardadater, parent, false);
         eatView=(TextView) view.findViewById(R.id.eat);
         labelView=(TextView) view.findViewById(R.id.eatlabel);
         levelView=(TextView) view.findViewById(R.id.eatlevel);
         userView=(TextView) view.findViewById(R.id.eatuser);
        
         activity.bindRecord(activity.cardRecords[position], eatView, levelView,labelView,userView);     
         return view;
        }


   
}
