/*
 * Shows the given array of food names, one per row, for CardListActivity. getCount is the array
 * length.
 */
package tiantian.eater.base.server;

import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import tiantian.eater.R;

 class FoodNamesAdapter extends BaseAdapter
        implements ListAdapter {

    String[] foods;
    int h=0;
    Context context;
    final CardListActivity activity;
	private LayoutInflater inflater;
	public FoodNamesAdapter(CardListActivity cardListActivity,Context context,String[] values) {
	 super();
	 this.activity=cardListActivity;
	 inflater = LayoutInflater.from(context);
	 this.context= context;
	 this.foods=values;
	 // h holds the hour of day (0–23) at the time the adapter is built.
	 final Time t = new Time();
	   t.setToNow();
	   h = t.hour;
	}

	public int getCount() {
 
		return foods.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
	   return position;
	}
	

	 private TextView nameText;	
	public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, and convertView is ignored.
			convertView = inflater.inflate(R.layout.showfoodsadapter, parent, false);
		nameText = (TextView) convertView.findViewById(R.id.name);		
		nameText.setText(foods[position]);	
		return convertView;
	}

}
