/*
 * Shows the 36 newest rows of the foodrecord table as an expandable list grouped by day. Each
 * group shows the date string from column 20 and the day's total of column 1, truncated to an int.
 * Each child shows the food name from column 0, the column-1 value rounded to one decimal, and the
 * score from column 21. showRecords fills parallel arrays indexed by cursor row and builds groups
 * and children from them. onResume calls it, so the list is rebuilt every time the screen returns
 * to the front.
 */
package tiantian.eater.record;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

import tiantian.eater.R;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.database.ThemeHelper;
import tiantian.eater.base.nutrition.AppUtils;

public class FoodListActivity extends Activity{
	
	/**
	 * Indexed by the row that opens a day; it holds that day's sum there, and the slots of all
	 * other rows stay 0.
	 */
	float[] totals = null ;// 统计量
	/**
	 * Holds a date only at the row where a new day starts and null elsewhere, so non-null slots
	 * mark day boundaries.
	 */
	String[] dayKeys = null;
	String[] foodNames = null;
	int[] scores = null;
	
	ImageButton backButton,addButton;
	ExpandableListView listView;
	
	ArrayList<String[]> groups = new ArrayList<String[]>();
	ArrayList<List<String []>> children = new ArrayList<List<String [] >>();// 子目录
	
	public void showRecords()
	{	
		listView.setVisibility(View.VISIBLE);

		// Rows come newest first by _id. Grouping assumes rows with the same date are next to each
		// other in this order.
		Cursor cursor = RecordDbHelper.getInstance(getApplicationContext()).query("select * from foodrecord order by _id desc limit 36 ");// _id主键,降序
		totals = null;
		scores = null;

		// 重新读取前清空旧数据
		groups.clear();
		children.clear();

		if(cursor != null && cursor.getCount() != 0 ) {
			totals = new float[cursor.getCount()];
			weights = new float[cursor.getCount()];
			scores = new int[cursor.getCount()];
			dayKeys = new String[cursor.getCount()];
			foodNames = new String[cursor.getCount()];
			
			cursor.moveToFirst();
			// Row 0 always opens the first day, so its date seeds both backup and dayKeys[0].
			String backup = cursor.getString(20);
			dayKeys[0] = backup;
			int ct = 0;// 累计数据存储的索引
			for(int i = 0; i < cursor.getCount(); i++)// 逐条读取所有数据库纪录
			{
				// For the dates A, A, B this leaves dayKeys as [A, null, B], ct as 0, 0, 2,
				// totals[0] as v0+v1, and totals[2] as v2.
				if(! cursor.getString(20).equals(backup) ) {// 第20列为日期字符串
					// 表示进入下一天的记录
					backup = cursor.getString(20);
					dayKeys[i] = cursor.getString(20);
					ct = i;
				}
				totals[ct] += cursor.getFloat(1);// 按天累加第1列的值
				weights[i] = cursor.getFloat(1); // 第1列的值，按条保存
				scores[i] = cursor.getInt(21);
				foodNames[i] = cursor.getString(0);
				
				cursor.moveToNext();//指针指向下一个条目
			}
			
			if(cursor!=null){
				cursor.close();
			}
			
			// 生成分组
			for(int ix =0; ix < weights.length; ix++) {
				if(dayKeys[ix] == null)
					continue;
				// The cast truncates, so a total of 12.7 shows as "12".
				String[] stgs = {dayKeys[ix],String.valueOf((int)(totals[ix]))};
				groups.add(stgs);
			}
			
			// 生成子集
			ArrayList<String[]> child = null;
			// pos is the first row of the current day. Each outer pass collects rows from pos up
			// to the next boundary, stores that list, and moves pos to the boundary.
			int pos = 0;
			for(int index = 0; index < groups.size(); index++) {
				child = new ArrayList<String[]>();
				for(int i = pos; i < weights.length; i ++) { // 注意，要从上一个分界点开始，子项必须接着遍历，不能重复
					// The i != pos test keeps the boundary row in its own day instead of closing
					// an empty list at once.
					if( dayKeys[i] != null && i != pos) {// 提前设好断点
						this.children.add(child);// 保存上一天的纪录到总记录
						pos = i;
						break;// 直接退出
					}
					else {
						String[] items = {foodNames[i], String.valueOf(AppUtils.roundOneDecimal(weights[i])),String.valueOf(scores[i]) };
						child.add(items);// 同天的各条记录又聚在一起了
						// The last day has no boundary after it, so its list is stored on reaching
						// the final row. With [A, null, B], group 0 gets rows 0 and 1, and group 1
						// gets row 2 here.
						if(i == weights.length -1)
							this.children.add(child);// 最后一条的处理
					}
				}
			}
			
			// A new adapter is built on every refresh over the rebuilt groups and children lists.
			HistoryAdapter adapter = new HistoryAdapter(this,children,groups);
			listView.setAdapter(adapter);
			
		}
		else
		{
			if(cursor != null) {
				cursor.close();
			}
			// With no rows, the list is hidden and totals and scores stay null.
			listView.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.foodlist);
		backButton = (ImageButton)this.findViewById(R.id.toggleView);
		addButton = (ImageButton)this.findViewById(R.id.radd);
		listView = (ExpandableListView)this.findViewById(R.id.listview);
		
		
		backButton.setOnClickListener(new FoodListCloseListener(this));
		addButton.setOnClickListener(new FoodListSearchListener(this));		
		
	}
	@Override
	public void onPause()
	{
		super.onPause();
	}
	@Override
	public void onResume()
	{
		super.onResume();
		
		showRecords();// 显示全部记录
	}
	
		
	/**
	 * Holds the column-1 value of each row, at the same index as foodNames and scores.
	 */
	float[] weights = null; 

}
