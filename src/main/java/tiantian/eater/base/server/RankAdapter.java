/*
 * Ranks followers from CardListActivity.items. Each item is split on '_' into a name and a day
 * count. The constructor does the parsing once, so later changes to items are not reflected in
 * records or days.
 */
package tiantian.eater.base.server;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import tiantian.eater.R;

class RankAdapter extends BaseAdapter {

    String records[][]=null;
    final CardListActivity activity;
    int []days;
	private LayoutInflater inflater;
	
	public RankAdapter(CardListActivity activity, Context context) {
	 super();
	 this.activity=activity;
	 inflater = LayoutInflater.from(context);
	 this.context= context;
	if(activity.items.size()!=0){
	 // The second dimension is not kept, because each row is replaced by the result of split.
	 this.records= new String[activity.items.size()][2];
	 days=new int[activity.items.size()];
	 for(int i=0;i<activity.items.size();i++){
		 records[i]=activity. items.get(i).split("_");
		 // The second field must be an integer, or Integer.valueOf throws NumberFormatException.
		 // For "42_7" the row shows "s42" and "7天".
		 days[i]=Integer.valueOf(records[i][1]).intValue();
	 }
	}
	}

	Context context;
	
	public int getCount() {

		// Caps the list at 18 rows, so 20 items still show 18.
		if(activity.items.size()<=18) 
		 return activity.items.size();
		else
		return 18;	
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}
	
	  private TextView foodNameText,commentText;
	  private TextView numberText;
	public View getView(int position, View convertView, ViewGroup parent) {
		 if (convertView == null) {
		        convertView = inflater.inflate(R.layout.rank_score_adapter, parent, false);
		 }
		 foodNameText = (TextView) convertView.findViewById(R.id.foodnames);	
		 commentText = (TextView) convertView.findViewById(R.id.commont);	
		 numberText=(TextView) convertView.findViewById(R.id.number);	
		
		 
		 // The rank shown is 1-based.
		 numberText.setText(""+(position+1));
		 String neString="s"+ records[position][0];
		 foodNameText.setText(neString);
	     commentText.setText(days[position]+"天");
		 	
		return convertView;
	}

}
