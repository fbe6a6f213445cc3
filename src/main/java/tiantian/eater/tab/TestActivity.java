/*
 * Runs a scripted meal test. onCreate empties the foodrecord table, stores one preset body
 * profile, recomputes meal scaling and hands a StartThread to a single-thread executor.
 * playSequence types fixed food names into the SearchView, morning groups first and then noon
 * groups, pausing after each one; the view reports each chosen item to onRecordSelected, which
 * copies it into the static FoodRecorder.pending list. When the group's item count, held in
 * remaining, is reached, logRatio compares the group total against a share of the profile's daily
 * value and logs a pass or a miss against that group's standard ratio. The list is then cleared
 * and groupIndex advances.
 */
package tiantian.eater.tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.common.logging.Log;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tiantian.eater.R;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.database.ThemeHelper;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.nutrition2.MealTargets;
import tiantian.eater.nutrition3.FoodRecorder;
import tiantian.eater.exercise.session.EnergySuit;
import tiantian.eater.exercise.session.FoodItem;
import tiantian.eater.widget.SearchObserver;
import tiantian.eater.widget.SearchView;

public class TestActivity extends Activity implements SearchObserver{

	ImageButton backButton, toggleButton;
	SearchView searchView;
	TextView titleView;
	TextView saveView;
	/**
	 * Set to 0 during the morning part of playSequence and 1 during the noon part. It sets the
	 * search view's time slot and picks the budget share in logRatio.
	 */
	int phase = 0;
	ExecutorService executor = Executors.newSingleThreadExecutor();
	boolean saving = false;
	/**
	 * Size of the group being collected; onRecordSelected closes the group when pending reaches
	 * this size.
	 */
	int remaining = 0;
	/**
	 * One standard ratio per scripted group, indexed by groupIndex: four morning groups and five
	 * noon groups make nine.
	 */
	float[] standardRatios = {0.75f, 0.83f, 0.76f, 0.32f,
			0.70f, 0.85f, 0.81f, 0.50f, 0.82f};
	int stepIndex = 0;
	int groupIndex = 0;

	/**
	 * Clears every row of foodrecord and rewinds the group counter, so a run starts from the first
	 * ratio.
	 */
	public void resetRecords(){
		groupIndex = 0;
		RecordDbHelper recordDb = RecordDbHelper.getInstance(getApplicationContext());
		recordDb.deleteFromTable("foodrecord");
		recordDb.close();
	}

	/**
	 * The budget share of values[0] is 28% in phase 0, 40% in phase 1 and 30% otherwise, with
	 * integer arithmetic for the last two. With values[0] = 2000 in phase 1 the budget is 800. For
	 * cycle 4 (standard 0.70) the window is 0.64 to 0.76, so a total of 560 gives 0.70 and passes.
	 */
	public void logRatio(int cycle){
		 int[] values;
		 values = new UserProfile(this).getCalorieValues();
		 int calBudget = 0;
		 if(phase==0){
			 calBudget = (int)(values[0]*2.8f/10);
		 }else if(phase==1){
			 calBudget = values[0]*4/10;
		 }else{
			 calBudget=values[0]*3/10;
		 }
		 String itemNames = "";
		 float currentTotal = 0;
		 for(int i=0; i<FoodRecorder.pending.size(); i++){
			 currentTotal += FoodRecorder.pending.get(i).getMainNutrients()[0];
			 itemNames = itemNames + FoodRecorder.pending.get(i).getCategory();
		 }
		 float latestRatio = currentTotal/calBudget;
		 float allowMax = standardRatios[cycle]+0.06f;
		 float allowMin = standardRatios[cycle]-0.06f;
		 if((latestRatio>allowMax)||(latestRatio<allowMin)){
			 // Cycles 0–3 are the morning groups and the rest are noon groups.
			 if(cycle<4){
				 Log.d("", "tester moring:"+"pesent"+AppUtils.roundOneDecimal(latestRatio)
					              +"_stand"+standardRatios[cycle]+":index"+cycle+" "+itemNames);
			 }else{
				 Log.d("", "tester noon:"+"pesent"+AppUtils.roundOneDecimal(latestRatio)
					              +"_stand_index"+cycle+":"+standardRatios[cycle]+" "+itemNames);
			 }
		 }else{
			 Log.d("", "tester:"+cycle+"pass");
		 }
	}

	 /**
	  * Main-slot items (found in the local food table) are capped at 9% (0.3 × 0.3) of values[0].
	  * For 2000 the cap is 180, so an item of 360 is scaled by 0.5. The selected item's arrays must hold at least 4, 11 and 5
	  * entries for the copy below.
	  */
	 @Override
	 public void onRecordSelected(FoodItem selectedItem, int mode) {
		 if(selectedItem.getStage()==selectedItem.stateWarm){
			 int[] values = new UserProfile(this).getCalorieValues();
			 if(selectedItem.getMainNutrients()[0]>values[0]*0.3f*0.3f){
				 selectedItem.scaleAll(values[0]*0.3f*0.3f/selectedItem.getMainNutrients()[0]);
			 }
		 }

		 // New arrays are filled element by element, so later changes to the selected item's main,
		 // detail and score arrays do not reach the stored copy.
		 FoodItem one = new FoodItem();
		 one.setCategory(selectedItem.getCategory());
		 one.setStage(selectedItem.getStage());
		 float[] main = new float[4];
		 for(int i=0; i<main.length; i++){
			 main[i] = selectedItem.getMainNutrients()[i];
		 }
		 one.score = selectedItem.score;
		 float[] detail = new float[11];
		 for(int i=0; i<detail.length; i++){
			 detail[i] = selectedItem.getDetailNutrients()[i];
		 }
		 one.setMainNutrients(main);
		 one.setDetailNutrients(detail);
		 float[] scores = new float[5];
		 int[] ids = new int[5];
		 for(int i=0; i<scores.length; i++){
			 scores[i] = selectedItem.getScores()[i];
			 ids[i] = selectedItem.getExerciseIds()[i];
		 }
		 one.setWeight(selectedItem.getWeight());
		 one.setScores(scores);
		 one.setExerciseIds(ids);
		 one.copyFrom(one);
		 one.setStartTime(selectedItem.getStartTime());
		 one.count = selectedItem.count;
		 one.tag = selectedItem.tag;
		 one.setEnabled(selectedItem.isEnabled());
		 FoodRecorder.pending.add(one);

		 new EnergySuit(FoodRecorder.pending,this).listIndices(phase,0);

		 // Once the group is complete it is logged. It is saved only when saving is set and
		 // exactly three items were collected. Then the shared list and counters are reset for the
		 // next group.
		 if(FoodRecorder.pending.size()==remaining){
			 logRatio(groupIndex);
			 if(saving){
				 if(FoodRecorder.pending.size()==3){
					 saveFoodRecords();
				 }else{
					 Toast.makeText(this, getString(R.string.nofoodsave), Toast.LENGTH_SHORT).show();
				 }
			 }
			 FoodRecorder.pending.clear();
			 remaining = 0;
			 groupIndex++;
		 }
	 }

	 @Override public void onPositionChanged(int position) {
	 }

	/**
	 * Blocks its thread at every pause: seven morning searches at 1850 ms take about 13 s, and
	 * twelve noon searches at 2200 ms take about 26.4 s. An interrupt is printed and the sequence
	 * carries on.
	 */
	public void playSequence(){
		phase = 0;
		groupIndex = 0;
		searchView.setNowTime(phase);

		// A fresh list discards any items left from an earlier run.
		FoodRecorder.pending = new ArrayList<FoodItem>();
		String[][] morning = {
				{"油条"},
				{"油条", "鸡蛋"},
				{"豆浆", "油条", "鸡蛋"},
				{"苹果"}};

		String[][] noon = {
				{"葱爆牛肉面"},
				{"葱爆牛肉面", "荷包蛋"},
				{"葱爆牛肉面", "荷包蛋", "炒青菜", "酸奶"},
				{"青椒肉丝", "酸奶"},
				{"米饭", "红烧肉", "番茄鸡蛋"}};

		for(int i=0; i<morning.length; i++){
			// Set before the group's searches, so onRecordSelected knows when the group ends.
			remaining = morning[i].length;
			for(int m=0; m<morning[i].length; m++){
				searchView.searchKeyword(morning[i][m]);
				try {
					Thread.sleep(1850);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		phase = 1;
		searchView.setNowTime(phase);

		for(int i=0; i<noon.length; i++){
			remaining = noon[i].length;
			for(int m=0; m<noon[i].length; m++){
				searchView.searchKeyword(noon[i][m]);
				try {
					Thread.sleep(2200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * stepIndex picks one of eight six-value rows and must stay between 0 and 7. The 300 ms sleep
	 * blocks the calling thread, which is the UI thread when this is called from onCreate.
	 */
	public void loadProfileAndStart(){
		float[][] metrics = {
				/*1*/{165, 60, 28, 0, 0, 1},
				/*2*/{175, 65, 28, 0, 0, 0},
				/*3*/{155, 60, 28, 0, 0, 1},
				/*4*/{180, 70, 28, 0, 0, 0},
				/*5*/{170, 68, 28, 0, 0, 0},
				/*6*/{160, 68, 28, 0, 0, 1},
				/*7*/{150, 65, 28, 0, 0, 1},
				/*8*/{180, 90, 28, 0, 0, 0}
		};
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		UserProfile info = new UserProfile(this);
		info.saveMetrics(metrics[stepIndex]);
		// Runs after saveMetrics. The StartThread is then queued on the single executor, which
		// runs its tasks one at a time.
		MealTargets.updateScaling(this);
		StartThread th = new StartThread(this);
        executor.execute(th);
	}

	public void saveFoodRecords(){
		// Does nothing on an empty list; otherwise it flushes the pending items and confirms with
		// a toast.
		if(FoodRecorder.pending.size()!=0){
			FoodRecorder.flushPending(this);
			Toast.makeText(this, getString(R.string.savefooddone), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){

	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.testactivity);

		backButton = (ImageButton) this.findViewById(R.id.bt1);
		toggleButton = (ImageButton) this.findViewById(R.id.toggleView);
		titleView = (TextView) this.findViewById(R.id.titlefan);
		saveView = (TextView) this.findViewById(R.id.save);

		searchView = (SearchView) findViewById(R.id.mysearchview);
		// The observer is registered before initViews, so the view has its callback target from
		// the start.
		searchView.setsearcObserve( this);
		searchView.initViews(phase);
		searchView.setTimeSlot(phase);
		toggleButton.setOnClickListener(new StepAdvanceListener(this));
		saveView.setOnClickListener(new ToggleSaveListener(this));
		titleView.setOnClickListener(new EmptyClickListener(this));

		// The table is emptied before the profile is stored and the run is queued.
		resetRecords();
		loadProfileAndStart();
	}

	@Override protected void onPause() {
		super.onPause();
	}

	@Override public void onResume() {
		super.onResume();
	}

}
