/*
 * Adapter for TalkActivity's items. The constructor splits each "_" string into TalkActivity.rows,
 * and getView renders one row from those fields. Rows with seven fields show a name from field 0
 * and an author from field 2, with "10000" shown as a visitor label. Field 1 is a comment whose
 * "~" separators become line breaks, and it is hidden when field 6 is "2".
 */
package tiantian.eater.base.server;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import tiantian.eater.R;

class TalkRankAdapter extends BaseAdapter {
	final TalkActivity activity;
	Context context;

	public TalkRankAdapter(TalkActivity parent, Context context) {
		this.activity = parent;
		inflater = LayoutInflater.from(context);
		this.context = context;
		if(parent.items.size() != 0 ){
			// rows is stored on the activity, which is where getView reads it; when items is empty
			// it is not rebuilt.
			parent.rows = new String[parent.items.size()][7];
			for(int i = 0;i<parent.items.size();i++){
				 parent.rows[i] = parent.items.get(i).split("_");
				 // For entries whose seventh field is "3", spaces in the first field become "+",
				 // so "a b" becomes "a+b".
				 if ( parent.rows[i].length > 6 && parent.rows[i][0].contains(" ") && parent.rows[i][6].equals("3")){
						 parent.rows[i][0] = parent.rows[i][0].replace(" ", "+");
				 }
			}
		 
		}

	}

	public int getCount() {

		return activity.items.size();
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	private LayoutInflater inflater;
	private TextView foodNamesView;
	private TextView foodNameView;
	private TextView commentView;
	private TextView timeView;
 
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.rank_adapter5, parent, false);

		} else {
			view = convertView;
		}

		foodNamesView = (TextView) view.findViewById(R.id.foodnames);
		foodNameView = (TextView) view.findViewById(R.id.foodname);
		commentView = (TextView) view.findViewById(R.id.commont);
		timeView= (TextView) view.findViewById(R.id.time);
		String foodName = activity.rows[position][0];
		// The name views are set only for rows of exactly seven fields, so shorter rows keep
		// whatever a recycled view showed.
		if(activity.rows[position].length == 7){
			foodNameView.setText(foodName);
			// "10000" in the third field shows the visitor label instead of an "s"-prefixed value.
			if(activity.rows[position][2].equals("10000")){
				foodNamesView.setText("访客");
			}else{
				foodNamesView.setText("s" + activity.rows[position][2]);
			}
		}

		// The comment is hidden when field 1 is blank or when a seven-field row has "2" in field
		// 6.
		if (activity.rows[position][1].trim().equals("")||(activity.rows[position].length > 6 && activity.rows[position][6].equals("2"))) {
			commentView.setVisibility(View.GONE);
		}else{
			commentView.setVisibility(View.VISIBLE);
		if(activity.rows[position][1].contains("~")){
			String labelText = activity.rows[position][1];
			// Comments over 50 characters are cut to 48 plus "...", so 60 characters become 51.
			// Each "~" then becomes a line break followed by "s".
			if (labelText.length() > 50) {
				labelText = labelText.substring(0, 48) + "...";
			}
			labelText = labelText.replaceAll("~", "\ns");
			commentView.setText("s" + labelText);
			
		}else{
			commentView.setText("s" + activity.rows[position][1]);
		}

		}

		return view;
	}

}
