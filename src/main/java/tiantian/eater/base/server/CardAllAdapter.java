/*
 * Fills each row of CardAllActivity's list from activity.records, where each record is a String
 * array. The first field is split to find a weight-like value for the "now" text, and the third
 * field supplies the name text. Every call inflates a fresh row, so getCount must match the
 * current size of records.
 */
package tiantian.eater.base.server;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import tiantian.eater.R;
import tiantian.eater.base.nutrition.AppUtils;

class CardAllAdapter extends BaseAdapter {
	 private LayoutInflater inflater;
	 	
	  Context context;
	  final CardAllActivity activity;
	  
	public CardAllAdapter(CardAllActivity topsActivity, Context context){
	   super();
	   this.activity = topsActivity;
	   inflater = LayoutInflater.from(context);
	   this.context = context;
	  }

	public int getCount() {
	 
			return (activity.records.size());

	}

	/**
	 * Returns the position itself rather than a record, and getItemId does the same.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	  TextView nowText,nameText;
	public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored and a new row is inflated on every call.
			convertView = inflater.inflate(R.layout.card_adapter, parent, false);
		
			nowText = (TextView) convertView.findViewById(R.id.now);	
			
			nameText = (TextView) convertView.findViewById(R.id.name);	
			
			String tem=activity.records.get(position)[0];
			 // The split uses the full-width comma. Without one, the "now" text keeps the layout's
			 // default.
			 if(tem.contains("，")){
		        	String[]temStrings=tem.split("，");
		        	if(temStrings[0].contains("打卡体重")){
		        		temStrings[0]=temStrings[0].replace("打卡体重", "");
		        	}
		        	// Only the last comma-separated piece is shown. For "…，55.0kg" the piece is
		        	// "55.0kg" (length 6), so the span runs from 1 to 4. Without "kg" the span
		        	// ends one character before the end.
		        	int po=temStrings.length-1;
		        	if(temStrings[po].contains("kg"))
		        	   nowText.setText(AppUtils.createSizeSpan(temStrings[po],1,temStrings[po].length()-2,(int) (32* activity.density)));
		           else 
		        	   nowText.setText(AppUtils.createSizeSpan(temStrings[po],1,temStrings[po].length()-1,(int) (32* activity.density)));
		        	 
		        } 
			 // Assumes each record has at least three fields.
			 nameText.setText("s"+activity.records.get(position)[2]);
			
		return convertView;
	}

}
