/*
 * Binds each FoodRecorder.pending entry to a row showing its category, a delete icon wired to
 * DeleteRecordListener, and one of two advice marks picked from the activity's indices. The count
 * reads the shared list directly, so changes show on the next refresh.
 */
package tiantian.eater.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import tiantian.eater.R;
import tiantian.eater.nutrition3.FoodRecorder;

public class RecordAdapter extends BaseAdapter
{

	final MulSearchActivity activity;

	public RecordAdapter(MulSearchActivity mulsearchactivity, Context context)
	{
		super();
		activity = mulsearchactivity;
		inflater = LayoutInflater.from(context);
		con = context;
	}

	@Override
	public int getCount()
	{
		int i;
		if(FoodRecorder.pending == null)
		{
			i = 0;
		} else
		{
			i = FoodRecorder.pending.size();
		}
		return i;
	}

	@Override
	public Object getItem(int i)
	{
		return null;
	}

	@Override
	public long getItemId(int i)
	{
		return 0L;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup)
	{
		view = inflater.inflate(R.layout.tao_adapter, viewgroup, false);
		// While the search view is busy, the row is returned inflated but unfilled.
		if(!activity.searchView.busy)
		{
			TextView nameText = (TextView)view.findViewById(R.id.name);
			TextView textview = (TextView)view.findViewById(R.id.advice3);
			ImageView imageview = (ImageView)view.findViewById(R.id.delete);
			nameText.setText(FoodRecorder.pending.get(i).getCategory());
			imageview.setOnClickListener(new DeleteRecordListener(this, i));
			textview.setVisibility(0);
			// indices needs an entry for each pending item; a value of zero or more picks the
			// first mark and colour, a negative value the second.
			if(activity.indices.get(i).intValue() >= 0)
			{
				textview.setText("\u8350");
				textview.setTextColor(-16744690);
			} else
			{
				textview.setText("\u5DEE");
				textview.setTextColor(-36086);
			}
		}
		return view;
	}

	Context con;
	private LayoutInflater inflater;
}
