/*
 * Feeds a list view from a fixed string array, one row per element, each row a fresh inflation of
 * the showfoodsadapter layout with the element's text in its name view.
 */
package tiantian.eater.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import tiantian.eater.R;

class FoodNameAdapter extends BaseAdapter implements ListAdapter
{

	final MulSearchActivity activity;

	public FoodNameAdapter(MulSearchActivity mulsearchactivity, Context context, String as[])
	{
		super();
		activity = mulsearchactivity;
		inflater = LayoutInflater.from(context);
		con = context;
		values = as;
	}

	@Override
	public int getCount()
	{
		return values.length;
	}

	@Override
	public Object getItem(int i)
	{
		// Returns the boxed position, not the string, so callers index values themselves.
		return Integer.valueOf(i);
	}

	@Override
	public long getItemId(int i)
	{
		return (long)i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup)
	{
		// The recycled view is ignored, so every call inflates a new row.
		view = inflater.inflate(R.layout.showfoodsadapter, viewgroup, false);
		name = (TextView)view.findViewById(R.id.name);
		name.setText(values[i]);
		return view;
	}

	Context con;
	private LayoutInflater inflater;
	private TextView name;
	String values[];
}
