/*
 * Shows today's intake as a pie chart of the five largest food categories, with a list of today's
 * recorded foods in the chosen category. onStart calls hasRecords, which fills percentages and
 * categoryIndexes through rankCategories. Only when the day's total reaches 1 does it label the
 * slices and load the first category. The chart gets this activity as its listener, and
 * onStateChanged reloads the title and food list for a slot.
 */
package tiantian.eater.nutrition;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import tiantian.eater.R;
import tiantian.eater.nutrition2.MealTargets;
import tiantian.eater.nutrition2.NutritionCalculator;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.database.ThemeHelper;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.widget.OnStateChangedListener;
import tiantian.eater.widget.PanelPieChart;

public class KindActivity extends Activity implements OnStateChangedListener
{
	PanelPieChart pieChart;
	TextView titleView;
	ListView foodList;
	int[] categoryIndexes; //归类后的类型数组
	float[] percentages=null; //归类后的类型百分数数组
	String[] foodNames;//食物名称数组
	float[] foodWeights;//食物重量百分百数组
	
	/**
	 * 类型与对应食物库加载
	 * @param classfyIndex
	 */
	public void loadCategory(int classfyIndex)
	{
		RecordDbHelper recordDb = RecordDbHelper.getInstance(getApplicationContext());
		// A row has up to five category columns, each paired with a weight column. The row matches
		// if any category column equals the index, and only today's rows are read.
		String sqlstr = " ( classfy1=" + classfyIndex
				+ " or classfy2=" + classfyIndex
				+ " or classfy3=" + classfyIndex
				+ " or classfy4=" + classfyIndex
				+ " or classfy5=" + classfyIndex + " ) "
				+ " and  date =\"" + AppUtils.getTodayDate() + "\" ";
		Cursor cursor = recordDb.query(" select name,classfy1,classfy2,classfy3,classfy4,classfy5,weight1,weight2,weight3,weight4,weight5 from foodrecord where "
				+ sqlstr);
		
		if(cursor!=null&&cursor.getCount()>0)
		{
		foodNames = new String[cursor.getCount()];
		foodWeights = new float[cursor.getCount()];
		
		for (int it = 0; it < cursor.getCount(); it++)
		{
			cursor.moveToPosition(it);
			foodNames[it] = cursor.getString(0);
			
			// The weight comes from the first matching category column. For example, classfy2 ==
			// index gives weight2, which is cursor column 7.
			if (cursor.getInt(1) == classfyIndex)
			{
				foodWeights[it] = cursor.getFloat(6);
			}
			else if (cursor.getInt(2) == classfyIndex)
			{
				foodWeights[it] = cursor.getFloat(7);
			}
			else if (cursor.getInt(3) == classfyIndex)
			{
				foodWeights[it] = cursor.getFloat(8);
			}
			else if (cursor.getInt(4) == classfyIndex)
			{
				foodWeights[it] = cursor.getFloat(9);
			}
			else if (cursor.getInt(5) == classfyIndex)
			{
				foodWeights[it] = cursor.getFloat(10);
			}
		}
		
		//排序
		for (int i = 0; i < foodWeights.length; i++)
		{
			float tmp = 0.0f;
			int tmpIndex = i;
			for (int it = i; it < foodWeights.length; it++)
			{
				if (foodWeights[it] > tmp)
				{
					tmp = foodWeights[it];
					tmpIndex = it;
				}
			}
			if (tmpIndex != i)
			{
				String tmpS = foodNames[i];
				foodNames[i] = foodNames[tmpIndex];
				foodNames[tmpIndex] = tmpS;
				float tmpF = foodWeights[i];
				foodWeights[i] = foodWeights[tmpIndex];
				foodWeights[tmpIndex] = tmpF;
			}
		}

		// This is reached only when rows exist. Otherwise the arrays and list from the previous
		// category stay as they were.
		KindAdapter adapter = new KindAdapter(this, this);
		foodList.setAdapter(adapter);
		
		}
		if (cursor != null)
		{
			cursor.close();
		}
	}
	/**
	 * 归类算法
	 * @param intakes 需要归类的百分比数组
	 */
	public void rankCategories(float[] intakes)
	{
		percentages = new float[5];
		categoryIndexes = new int[5];
		// Values are cut to int before ranking, so 12.7 becomes 12 and 0.9 counts as 0.
		int[] is = new int[intakes.length];
		for(int i=0;i<intakes.length;i++)
		{
			is[i]=(int)intakes[i];
		}
		// Each of the five passes takes the largest remaining value and zeroes it, and a tie goes
		// to the lower index. Slots beyond the positive values get index 0 with its current value.
		// For example, {3.9, 0, 7.2} ranks as categories 2, 0, 0, 0, 0 with values 7, 3, 0, 0, 0.
		for(int i=0;i<5;i++)
		{
			int tmp=0;
			int tmpIndex=0;
			for(int ii=0;ii<is.length;ii++)
			{
				if(is[ii]>tmp)
				{
					tmp=is[ii];
					tmpIndex=ii;
				}
			}
			percentages[i]=is[tmpIndex];
            categoryIndexes[i]=tmpIndex;
            is[tmpIndex]=0;
		}
	}
	/**
	 * 当天是否有记录
	 * @return true 有记录，false 没有
	 */
	public boolean hasRecords()
	{
		float[] intakes = NutritionCalculator.computeIntakes(this);
		// Ranking runs before the sum check, so the fields are filled even when false is returned.
		rankCategories(intakes);
		float sum = 0.0f;
		for (int i = 0; i < intakes.length; i++)
		{
			sum += intakes[i];
		}
		if (sum < 1)
		{
			return false;
		}
		return true;
	}
	@Override
	public void onStateChanged(int index)
	{
		String[] categoryTitles = getResources().getStringArray(R.array.classfytypedetails);
		// index is a chart slot from 0 to 4, mapped to a real category through categoryIndexes.
		titleView.setText(categoryTitles[this.categoryIndexes[index]]);
		loadCategory(this.categoryIndexes[index]);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.kindactivity);
		pieChart=(PanelPieChart)findViewById(R.id.yuan2);
		foodList=(ListView)findViewById(R.id.listview);
		titleView = (TextView) findViewById(R.id.title);
		pieChart.setPartClick(this);
	}
	@Override
	public void onStart()
	{
		super.onStart();
		String[] categoryNames = getResources().getStringArray(R.array.classfytypedetails);
		if (hasRecords())
		{
		String[] classfyNames=new String[5];
		for(int i=0;i<categoryIndexes.length;i++)
		{
			classfyNames[i]=categoryNames[categoryIndexes[i]];
		}
		pieChart.labels = classfyNames;
		Time t = new Time();
		t.setToNow();
		Float timeFactor = MealTargets.getHourlyFactor(t.hour, this);
		timeFactor.floatValue();
		for (int i = 0; i < 5; i++)
		{
			float tf;
			if (categoryIndexes[i] == 3 || categoryIndexes[i] == 8)
			{
				tf = 1.0f;// 类型3和8全天不按时段折算
			}
			else
			{
				tf = timeFactor;
			}
			// A slice is good strictly between 65% and 156% of target × factor. For example, a
			// target of 100 and a factor of 0.5 give a band from 32.5 to 78, so 30 is low and 50
			// is good.
			if (percentages[i] > (MealTargets.scaledTargets[categoryIndexes[i]] * tf * 0.65f)
					&& percentages[i] < (MealTargets.scaledTargets[categoryIndexes[i]] * tf * 1.56f))
			{
				pieChart.labels[i] += getString(R.string.good);
			}
			else if (percentages[i] <= (MealTargets.scaledTargets[categoryIndexes[i]] * tf * 0.65f))
			{
				pieChart.labels[i] += getString(R.string.little);

			}
			else if (percentages[i] >= (MealTargets.scaledTargets[categoryIndexes[i]] * tf * 1.56f))
			{
				pieChart.labels[i] += getString(R.string.much);
			}
		}
		pieChart.setPercentages(percentages);
		pieChart.invalidate();
		titleView.setText(categoryNames[categoryIndexes[0]]);
		loadCategory(categoryIndexes[0]);
	}
		else
			return;
	}
	
}
