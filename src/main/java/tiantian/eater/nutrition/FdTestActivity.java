/*
 * Rates the current meal from today's cached records and the "nutrinow" extra, shows one of three
 * labels, and lists recommended foods. checkDietBalance fills sum and the count of records in the
 * current meal period; getNutritionLevel combines them with nutriNow into an index 0 to 2 for the
 * label array.
 */
package tiantian.eater.nutrition;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import tiantian.eater.R;
import tiantian.eater.base.database.RecordCache;
import tiantian.eater.base.database.RecordRows;
import tiantian.eater.base.database.ThemeHelper;
import tiantian.eater.exercise.recommend.ExerciseRecommender;
import tiantian.eater.nutrition2.MealTargets;

public class FdTestActivity extends Activity {
	ListView listView;
	TextView warnView;

	String[] foods = null;

	ImageButton nutriButton;
	/**
	 * Total of column 22 over current-period records; reset and filled by checkDietBalance, read
	 * by getNutritionLevel.
	 */
	int sum = 0;
    int nutriNow = 0;

	// counts today's records that belong to the current meal period and sums their values
	private int checkDietBalance() {
		int partCount = 0;
		RecordRows recordRows = RecordCache
				.loadRecords(this);

		Time time = new Time();
		time.setToNow();
               sum = 0;
		if (recordRows != null) {
			int t = recordRows.size();
			if (t > 0) {
				recordRows.rewind();
				for (int i = 0; i < t; i++) {

					// Column 21 picks the period: up to 10, 11 to 15, above 15. A record counts
					// only when it matches the current hour's period; at hour 12 a record with 13
					// counts, one with 8 does not.
					if (recordRows.getInt(21) <= 10 && time.hour <= 10) {
						partCount++;
						     sum = sum + recordRows.getInt(22);
	
					} else if (recordRows.getInt(21) <= 15
							&& recordRows.getInt(21) > 10 && time.hour > 10
							&& time.hour <= 15) {

						partCount++;
						sum = sum + recordRows.getInt(22);

					} else if (recordRows.getInt(21) > 15 && time.hour > 15) {
						sum = sum + recordRows.getInt(22);

						partCount++;
					}

					recordRows.moveNext();
				}

			}
		}

		return partCount;

	}

	public int getNutritionLevel(int partCount) {

		// Examples: nutriNow 60, sum 3, two records gives 2; nutriNow 60, sum 0, one record gives
		// 1; nutriNow 70 with no records fails both checks and reaches the third, giving 1.
		if (nutriNow > 58 && sum > 2&&partCount>=2)
		{
			return 2;
		}
        else if (nutriNow > 39 && sum > -2&&partCount>=1)
        {
        	return 1;
		}
       else if (nutriNow > 65 )
		{
			return 1;
		}

		else
			return 0;
	}

	public void loadRecommendedFoods() {

		foods = new ExerciseRecommender()
				.getRecommendations(this);
		// An empty array shows a toast naming the current meal and still installs an empty
		// adapter; null leaves the list untouched.
		if (foods != null&&foods.length==0)
		{
		    Time today=new Time();
            today.setToNow();
            Toast.makeText(this,"未找到为您推荐的"+MealTargets.getMealName(today.hour), Toast.LENGTH_SHORT).show();
		}
		
		if (foods != null) {
			FoodNameAdapter adapter = new FoodNameAdapter(this,
					this, foods);
			listView.setAdapter(adapter);

		}

	}

	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foodtest);
		listView = (ListView) findViewById(R.id.news_list);
		warnView = (TextView) findViewById(R.id.bigwarn);

		nutriButton = (ImageButton) findViewById(R.id.nutri);

		nutriButton.setOnClickListener(new OpenNutritionListener(this));

		listView.setOnItemClickListener(new FoodItemClickListener(this));

		nutriNow = getIntent().getIntExtra("nutrinow", 0);
		Time tim = new Time();
		tim.setToNow();
		String[] nutris = { "差", "良", "优" };
		// checkDietBalance runs as the argument first, so sum is current before getNutritionLevel
		// reads it.
		int type = getNutritionLevel(checkDietBalance());
		warnView.setText(nutris[type]);
		loadRecommendedFoods();

	}
}
