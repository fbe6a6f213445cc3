/*
 * Shows the history of one nutrient chosen by the "position" extra: a title, a line graph of daily
 * totals from the foodrecord table, today's foods ranked by that nutrient, and for protein or fat
 * a percentage subtitle. onCreate sets the views and subtitle once; onResume rebuilds the graph
 * and list through initGraph each time. Indices 0 to 3 are judged against NutritionCalculator
 * nutrient targets, higher ones against reference intake at typeIndex-4.
 */
package tiantian.eater.nutrition;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import tiantian.eater.R;
import tiantian.eater.base.database.NutrientNames;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.database.ThemeHelper;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.nutrition.NutritionCalculator;
import tiantian.eater.nutrition2.DietAdvisor;
import tiantian.eater.nutrition2.MealTargets;
import tiantian.eater.widget.line.GraphItem;
import tiantian.eater.widget.line.StudyGraphView;

public class HistoryLineActivity extends Activity {

	ImageButton backButton;
	ImageButton addButton;

	ImageButton  testButton;
	
	ListView listView;
	TextView titleView;

	TextView emptyView;
	TextView subTextView;
	ImageView imageView;

	/**
	 * Indexes NutrientNames.nutrientNamesNoWater and the typecolnames array; below 4 it also
	 * indexes the nutrient target arrays, otherwise the reference intake arrays after subtracting
	 * 4.
	 */
	int typeIndex = 0;
	String[] names = null;
	float[] bestValues = null;
	float[] worstValues = null;

	private StudyGraphView graphView;
	private ArrayList<GraphItem> points;
	/**
	 * Cursor behind the current list adapter; kept open while shown and closed only when a newer
	 * one replaces it.
	 */
	private Cursor listCursor;

	private void initGraph() {

		// Must be found before loadDailyLines, which sets the best line and items on it.
		graphView = (StudyGraphView) this
				.findViewById(R.id.study_graph);

		loadDailyLines();

		loadFoodList();

		DietAdvisor advisor = new DietAdvisor(this);
		String[] tips=DietAdvisor.adviceLabels;

		
		emptyView.setText("");
	}

	/**
	 * Sums today's fat column as the total and, for each record, the part from its slots classed
	 * 5, prorated by slot weight; foods whose names match a fat-food string count wholly. Example:
	 * fat 10, weights 50 and 50, first slot class 5: 10*50/100 = 5 of 10, ratio 0.5.
	 */
	public float getFatRatio() {
		float ratio = 0.0f;
		RecordDbHelper db = RecordDbHelper
				.getInstance(this
						.getApplicationContext());
		Cursor cc = db
				.query("select fat,classfy1,classfy2,classfy3,classfy4,classfy5,weight1,weight2,weight3,weight4,weight5,name from foodrecord where date = \""
						+ AppUtils.getTodayDate()
						+ "\" ");
		if (cc != null) {
			if (cc.getCount() > 0) {

				float fatTotal = 0.0f;
				float weightTotal = 0.0f;
				for (int i = 0; i < cc.getCount(); i++) {

					float weight = 0.0f;
					cc.moveToPosition(i);

					float partialWeight = cc.getFloat(6) + cc.getFloat(7)
							+ cc.getFloat(8) + cc.getFloat(9);
					float weightTotal2 = partialWeight + cc.getFloat(10);

					if (!cc.getString(11).contains(getString(R.string.foods_fat))&&!cc.getString(11).contains(getString(R.string.foods_fat2))&&!cc.getString(11).contains(getString(R.string.foods_fat3))) {

						int v0 = cc.getInt(1);
						if (v0 == 5)
							weight += cc.getFloat(6);

						int v1 = cc.getInt(2);
						if (v1 == 5)
							weight += cc.getFloat(7);

						int v2 = cc.getInt(3);
						if (v2 == 5)

							weight += cc.getFloat(8);

						int v3 = cc.getInt(4);
						if (v3 == 5)
							weight += cc.getFloat(9);

						int v4 = cc.getInt(5);
						if (v4 == 5)
							weight += cc.getFloat(10);

						weightTotal += cc.getFloat(0);

						float protainWeight = weight * cc.getFloat(0)
								/ weightTotal2;

						fatTotal += protainWeight;
					} else {
						weightTotal += cc.getFloat(0);
						fatTotal += cc.getFloat(0);
					}

				}

				ratio = fatTotal / weightTotal;

			}
			cc.close();
		}

		return ratio;
	}

	/**
	 * Like getFatRatio but counts slots classed 3 through 7 and has no name exception. Example:
	 * protein 20, weights 100 and 100, classes 3 and 1: 20*100/200 = 10 of 20, ratio 0.5, shown as
	 * 50%.
	 */
	public float getProteinRatio() {
		float ratio = 0.0f;
		RecordDbHelper db = RecordDbHelper
				.getInstance(this
						.getApplicationContext());
		Cursor cc = db
				.query("select protain,classfy1,classfy2,classfy3,classfy4,classfy5,weight1,weight2,weight3,weight4,weight5 from foodrecord where date = \""
						+ AppUtils.getTodayDate()
						+ "\" ");
		if (cc != null) {
			if (cc.getCount() > 0) {

				float proteinTotal = 0.0f;
				float weightTotal = 0.0f;
				for (int i = 0; i < cc.getCount(); i++) {

					float weight = 0.0f;
					cc.moveToPosition(i);
					float partialWeight = cc.getFloat(6) + cc.getFloat(7)
							+ cc.getFloat(8) + cc.getFloat(9);
					float weightTotal2 = partialWeight + cc.getFloat(10);

					int v0 = cc.getInt(1);
					if (v0 > 2 && v0 < 8)
						weight += cc.getFloat(6);

					int v1 = cc.getInt(2);
					if (v1 > 2 && v1 < 8)
						weight += cc.getFloat(7);

					int v2 = cc.getInt(3);
					if (v2 > 2 && v2 < 8)
						weight += cc.getFloat(8);

					int v3 = cc.getInt(4);
					if (v3 > 2 && v3 < 8)
						weight += cc.getFloat(9);

					int v4 = cc.getInt(5);
					if (v4 > 2 && v4 < 8)
						weight += cc.getFloat(10);

					weightTotal += cc.getFloat(0);

					float protainWeight = weight * cc.getFloat(0)
							/ weightTotal2;

					proteinTotal += protainWeight;

				}

				ratio = proteinTotal / weightTotal;

			}
			cc.close();
		}

		return ratio;
	}

	public void loadFoodList() {

		RecordDbHelper db = RecordDbHelper
				.getInstance(this
						.getApplicationContext());
		
		// Ranks today's records by nutrient per folder, highest first, keeping 16.
		String sql="select name,"
				+ NutrientNames.nutrientNamesNoWater[typeIndex]
				+ ",folder  from foodrecord where date = \""
				+ AppUtils.getTodayDate() + "\" " + " order by ( "
				+ NutrientNames.nutrientNamesNoWater[typeIndex] + "/"
				+ "folder ) desc"+" limit 16 ";
		Cursor cc = db
				.query(sql);
		
		if (cc != null)
			if (cc.getCount() > 0) {
				listView.setVisibility(View.VISIBLE);
				HistoryAdapter adapter = new HistoryAdapter(
						this, this, cc, typeIndex);

				listView.setAdapter(adapter);
				// Closing the old cursor only after the new adapter is set keeps the list off a
				// closed cursor.
				if (listCursor != null)
					listCursor.close();
				listCursor = cc;
			}
	}

	public void loadDailyLines() {
		
		String dayString=this.getString(R.string.day);

		RecordDbHelper db = RecordDbHelper
				.getInstance(this
						.getApplicationContext());

		// One row per date: that day's nutrient total and the date.
		Cursor cc = db
				.query(" select sum ("
						+ NutrientNames.nutrientNamesNoWater[typeIndex]
						+ " )"
						+ " , date " + " from foodrecord group by date ");
		points = new ArrayList<GraphItem>();
		// Zero padding: no rows give three points, one row gets two before it, so the graph never
		// gets fewer than two points.
		if (cc == null || cc.getCount() == 0) {
			points.add(new GraphItem("",0, false,false));
			points.add(new GraphItem("",0, false,false));
			points.add(new GraphItem("",0, false,false));
		} else {
			if (cc.getCount() < 2) {
				points.add(new GraphItem("",0, false,false));
				points.add(new GraphItem("",0, false,false));

			}
			while (cc.moveToNext()) {
			
				  // Example with target 60 and weight target 40: 70 is built with flags
				  // false,true, 30 with false,false, 50 with the single flag true.
				  if (typeIndex<4)
				  {
					  graphView.setbestline(NutritionCalculator
							  .getNutrientTargets(this)[typeIndex]);
					  if( cc.getFloat(0) > NutritionCalculator
							  .getNutrientTargets(this)[typeIndex])
					  {
						  points.add(new GraphItem(cc
									.getString(1)+dayString,
									  cc.getFloat(0), false, true));
					  }
					  else if (cc.getFloat(0)<NutritionCalculator
							  .getWeightTargets(this)[typeIndex])
					  {
						  points.add(new GraphItem(cc
									.getString(1)+dayString, cc.getFloat(0), false,false));
					  }
					  else
					  {
						  points.add(new GraphItem(cc
									.getString(1)+dayString, cc.getFloat(0), true));
					  }
					  
					  
				  }
                 else
				  {
					  graphView.setbestline(NutritionCalculator
							  .getReferenceIntake(this)[typeIndex-4]);
					  // The upper check here uses the default reference intake, while the lower
					  // check and best line use the per-user one.
					  if( cc.getFloat(0) > NutritionCalculator.getDefaultReferenceIntake()[typeIndex-4])
					  {
						  points.add(new GraphItem(cc
									.getString(1)+dayString,
									  cc.getFloat(0), false, true));
					  }
					  else if (cc.getFloat(0)< NutritionCalculator
							  .getReferenceIntake(this)[typeIndex-4])
					  {
						  points.add(new GraphItem(cc
									.getString(1)+dayString, cc.getFloat(0), false,false));
					  }
					  else
					  {
						  points.add(new GraphItem(cc
									.getString(1)+dayString, cc.getFloat(0), true));
					  }
				  }
			}
		}

		// Overrides the per-row best line: for indices below 4 the target is scaled by the current
		// hour's factor, yet applyItems still receives the unscaled target.
		Time now2 = new Time();
		now2.setToNow();
		graphView.disableFilled();
		if (typeIndex<4)
		{
		graphView.setbestline(NutritionCalculator
		.getNutrientTargets(this)[typeIndex]
				*MealTargets.getHourlyFactor(now2.hour, this));
		graphView.applyItems(
				points, NutritionCalculator
                .getNutrientTargets(this)[typeIndex]);
		}
		else
		{

			graphView.setbestline(NutritionCalculator
					  .getReferenceIntake(this)[typeIndex-4]);
			graphView.applyItems(
					points, NutritionCalculator
	                .getReferenceIntake(this)[typeIndex-4]);
		}
		
		if (cc != null)
			cc.close();

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.mynutrition);
		backButton = (ImageButton) this
				.findViewById(R.id.toggleView);
		addButton = (ImageButton) this
				.findViewById(R.id.btadd);
		testButton=(ImageButton) this
				.findViewById(R.id.test);
		titleView = (TextView) this
				.findViewById(R.id.titles);
		imageView = (ImageView) this
				.findViewById(R.id.iv);

		emptyView = (TextView) this
				.findViewById(R.id.tv);
		subTextView = (TextView) this
				.findViewById(R.id.tv2);
		listView = (ListView) this
				.findViewById(R.id.listview);

		addButton.setOnClickListener(new OpenFoodByColListener(this));
		backButton.setOnClickListener(new CloseHistoryListener(this));
		testButton.setOnClickListener(new OpenBodySettingListener(this));
		
		typeIndex = this.getIntent().getIntExtra(
				"position", -1);
		String[] paraTypes = this.getResources()
				.getStringArray(R.array.typecolnames);
		titleView.setText(paraTypes[typeIndex]);
		
		// Protein shows the ratio itself; fat shows its complement, so a fat ratio of 0.3 prints
		// 70%.
		if (typeIndex==1)
		{
			float ratio=this.getProteinRatio();
			subTextView.setVisibility(View.VISIBLE);
			subTextView.setText(this.getString(R.string.protaingood)+(int)(ratio*100)+"%");
		}
		else if (typeIndex==2)
		{
			float ratio=this.getFatRatio();
			subTextView.setVisibility(View.VISIBLE);
			subTextView.setText(this.getString(R.string.protainfat)+(int)((1-ratio)*100)+"%");
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		// Rebuilding here makes records added on other screens appear when this one returns.
		super.onResume();
		initGraph();

	}
}
