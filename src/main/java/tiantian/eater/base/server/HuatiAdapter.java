/*
 * Binds topic records from activity.items to rank_adapter3 rows. The constructor splits each
 * record on "_" into activity.rows. getView shows field 0 as the title and, under the same rules
 * as FriendsAdapter, field 1 as the comment. It also shows field 4 with a time-of-day label taken
 * from the hour in field 5.
 */
package tiantian.eater.base.server;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tiantian.eater.R;

/**
 * 状态Item数据对应的适配器。
 */
class HuatiAdapter extends BaseAdapter {
	
	final HuatiActivity activity;
	

	Context context;
	private LayoutInflater inflater;

	
	private TextView foodNameText;
	private TextView commentText;
	private TextView dateText;
	



	RelativeLayout itemLayout;


	

	
	public HuatiAdapter ( HuatiActivity activity, Context context ) {
		this.activity = activity;
		this.inflater = LayoutInflater.from ( context );
		this.context = context;
		
		if ( activity.items.size ( ) == 0 ) return;
		// Each row ends up with as many fields as its record has, since the split result replaces
		// the seven-slot array. A new adapter therefore rebuilds rows from the current items.
		activity.rows = new String[ activity.items.size ( ) ][ 7 ];
		// 拆分字符
		for ( int j = 0; j < activity.items.size ( ); j++ )
			activity.rows[ j ] = activity.items.get ( j ).split ( "_" );
			
	}
	
	@Override
	public int getCount ( ) {
		return activity.items.size ( );
	}
	
	@Override
	public Object getItem ( int position ) {
		return null;
	}
	
	@Override
	public long getItemId ( int position ) {
		return 0;
	}
	
	@Override
	public View getView ( int position, View convertView, ViewGroup parent ) {
		if ( convertView == null ) {
			convertView = inflater.inflate ( R.layout.rank_adapter3, parent, false );
		}
		

		
		// Here the title goes into the foodnames view; the foodname view is not used.
		this.foodNameText = (TextView) convertView.findViewById ( R.id.foodnames );
	
		this.commentText = (TextView) convertView.findViewById ( R.id.commont );
		this.dateText = (TextView) convertView.findViewById ( R.id.date );
		

		this.itemLayout = (RelativeLayout) convertView.findViewById ( R.id.layout );
		

		String foodName = activity.rows[ position ][ 0 ];
		this.foodNameText.setText ( foodName );
		
		// Field 6 is read for every row, so each record needs seven fields.
		if ( activity.rows[ position ][ 1 ].trim ( ).equals ( "" ) == false
				&& activity.rows[ position ][ 6 ].equals ( "2" ) == false ) {
			this.commentText.setVisibility ( View.VISIBLE );
			// 换为S行
			String text = activity.rows[ position ][ 1 ];
			if ( text.contains ( "~" ) ) {
				// 判断最大字数
				if ( text.length ( ) > 50 ) {
					text = text.substring ( 0, 48 ) + "...";
					
				}
				text = text.replaceAll ( "~", "\ns" );
				
			}
			
			this.commentText.setText ( "s" + text );
		}

		else {
			this.commentText.setVisibility ( View.GONE );
			
		}
		
		// Field 5 must parse as an integer hour: below 11 gives 早上, 11 to 15 gives 中午, and 16 or
		// more gives 晚上. For example, "14" shows field 4 followed by "中午".
		if ( activity.rows[ position ].length >= 6 ) {
			// 按小时区分早上、中午、晚上
			int t = Integer.valueOf ( activity.rows[ position ][ 5 ] );
			String s = "";
			if ( t < 11 ) {
				s = "早上";
			} else {
				s = t < 16 ? "中午" : "晚上";
			}
			this.dateText.setText ( activity.rows[ position ][ 4 ] + " " + s );
			
		}
		
		return convertView;
	}
	
	
}
