/*
 * Test harness that runs fixed body profiles through the intake calculation and food search, then
 * logs the nutrient values found. Each step saves one row of stepParams as body data, computes and
 * saves intake targets, and queues work on a single-thread executor. runTests feeds each food name
 * from the meal type's text file into the search view. It blocks between searches on the volatile
 * waiting flag, which onRecordSelected or onPositionChanged clears. Granting storage permission
 * starts step 0; steps 0 to 2 run in turn, and reaching 3 logs every collected cell.
 */
package tiantian.eater.tab;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tiantian.eater.R;
import tiantian.eater.base.permission.PermissionGroups;
import tiantian.eater.base.permission.PermissionHelper2;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.nutrition3.FoodRecorder;
import tiantian.eater.exercise.session.EnergySuit;
import tiantian.eater.exercise.session.FoodItem;
import tiantian.eater.nutrition2.MealTargets;
import tiantian.eater.widget.SearchObserver;
import tiantian.eater.widget.SearchView;

public class TestActivity2 extends Activity implements SearchObserver {

	/**
	 * Rows match the food file's lines, with six cells each; allocated on the first runTests, then
	 * kept across steps so each step appends to the same cells.
	 */
	String[][] foodLines;
	
	/**
	 * Meal slot 0, 1 or 2: picks the morning, noon or afternoon test file and the search time
	 * slot.
	 */
	int mealType =0;
	TextView nextStepView;
	TextView bodyParamView;
	TextView showBandView;
	SearchView searchView;
	/**
	 * A single worker, so queued step and long-press tasks run one at a time, in order.
	 */
	ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Number of foods in the line being searched; onRecordSelected compares the collected count
	 * against it.
	 */
	int itemCount =0;
	/**
	 * Row of foodLines that the next completed line fills; reset to 0 at each step.
	 */
	int savedCount =0;
	/**
	 * -1 before the first step; nextStep moves it to 0, 1 and 2, and at 3 it logs instead of
	 * starting a step.
	 */
	int stepIndex = -1;
    /**
     * Written by the search callbacks and polled by runTests on the worker thread, so it must be
     * volatile for the poll to see the change.
     */
    volatile boolean waiting= false;
	/**
	 * Each row is height in cm, weight in kg and age at indices 0, 1 and 2, as the compute methods
	 * read them; nextStep only reaches rows 0 to 2.
	 */
	final float[][] stepParams = {{150, 41, 28, 0, 0, 1},{
		150, 62, 28, 0, 0, 1},{
		180, 85, 28, 0, 0, 0},{
		180, 65, 28, 0, 0, 0},{
		165, 75, 28, 0, 0, 1},{
		165, 50, 28, 0, 0, 1},{
		165, 75, 28, 0, 0, 0},{
		165, 60, 28, 0, 0, 0},{
		170, 75, 28, 0, 0, 0},{
		170, 60, 28, 0, 0, 0}, 	
	};
	/**
	 * Index 0 holds energy, 1 energy × 1.14, 2 the intake target, 3 the whole BMI and 4 the basal
	 * figure; calculateIntake saves all five.
	 */
	int[] metrics = new int[5];
	
	
	/**
	 * Splits each line on ASCII commas, or on full-width commas when there are none, and trims
	 * each name; a line with neither stays one untrimmed item. A read failure is only printed,
	 * leaving the lines read so far.
	 */
	private String[][] loadFoodLines(){
		ArrayList<String> result = new ArrayList<String>();
	    try {
	    	File fileRead =null;
	    	if(mealType==0) fileRead = new File("sdcard/marlow/test_morning.txt");
	    	else if(mealType==1) fileRead = new File("sdcard/marlow/test_noon.txt");
	    	else if(mealType ==2) fileRead = new File("sdcard/marlow/test_afternoon.txt");
	    	InputStreamReader streamReader = new InputStreamReader(new FileInputStream(fileRead));
	    	BufferedReader reader = new BufferedReader(streamReader);

	    	String line = "";
	    	while ((line = reader.readLine()) != null) {
	    	    result.add(line);
	    	}
	    	reader.close();
	    	streamReader.close();
	    	} catch (IOException e) {
	        e.printStackTrace();
	    }
	    
	    int count = result.size();
	    String[][] foodLines = new String[count][];
	    for(int i=0;i<count;i++){
	    	if(result.get(i).contains(",")){
	    		String[] currents = result.get(i).split(",");
	    		int currentLen = currents.length;
	    		foodLines[i] = new String[currentLen];
	    		for(int k=0;k<currentLen;k++){
		    		foodLines[i][k]= currents[k].trim();   	
		    	}  	
	    	}else if(result.get(i).contains("，")){
	    		String[] currents = result.get(i).split("，");
	    		int currentLen = currents.length;
	    		foodLines[i] = new String[currentLen];
	    		for(int k=0;k<currentLen;k++){
		    		foodLines[i][k]= currents[k].trim();
		    	}  	
	    	}else{
	    	  foodLines[i] = new String[1];
	    	  foodLines[i][0]= result.get(i);
	    	}       
	    }
	    // The first item of the first line is always replaced by a fixed food name, whatever the
	    // file holds.
	    if(count>0) foodLines[0][0]="鸡蛋饼";
	    return foodLines;
	}
	
	public void runTests(){
		searchView.setNowTime(mealType);
		// pending is static shared state that onRecordSelected fills, so each run starts with a
		// fresh list.
		FoodRecorder.pending = new ArrayList<FoodItem>();
		String[][] lines = loadFoodLines();
		// Sized from the first step's file only, so later steps reuse those rows.
		if(foodLines==null){
			foodLines = new String[lines.length][6];
		}
		for(int i=0;i<lines.length;i++){
			itemCount = lines[i].length;
			Log.d("", "marlow start:||||||||||||||||||||||||||||||testeat itemcount"+itemCount+"_"+i);
			for(int k=0;k<lines[i].length;k++){
				// wait until the search callback clears the flag
				waiting = true;
				searchView.searchKeyword(lines[i][k]);				
				Log.d("", "marlow start:||||||||||||||||||||||||||||||testeat"+lines[i][k]);
				// Sleeps in 500 ms slices until a callback clears the flag; an interrupt ends the
				// run without advancing the step.
				while(waiting){
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
				}				
			}	
		}
		Log.d("", "marlow start:||||||||||||||||||||||||||||||testeat go okkkkkk"+stepIndex);
		// Steps 0 to 2 wait for any last callback and then chain to the next step themselves; from
		// step 2 this reaches 3 and logs.
		if (stepIndex<3){
			while(waiting){
				try {
					Thread.sleep(360);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
			}
			nextStep();
		}
	}
	
	/**
	 * An empty cell gets the category and element 1 of getMainNutrients; a filled cell gets only
	 * that value appended. After three steps a cell reads "category | v0 | v1 | v2".
	 */
	public void recordResults(int index) {
		Log.d("", "marlow start:||||||||||||||||||||||||||||||loggggggggg"+index);
		for(int k=0;k<FoodRecorder.pending.size();k++){
			if(TextUtils.isEmpty(foodLines[index][k])){
				foodLines[index][k] = FoodRecorder.pending.get(k).getCategory()+" | "+FoodRecorder.pending.get(k).getMainNutrients()[1];
			}else {
				foodLines[index][k]+=" | "+FoodRecorder.pending.get(k).getMainNutrients()[1];
			} 
		}		 
	}
	
	@Override
	public void onRecordSelected(FoodItem food,int position) {	
			// A copy is stored, and EnergySuit then runs over the whole list for this meal type.
			FoodRecorder.pending.add(food.duplicate());
            new EnergySuit(FoodRecorder.pending,this).listIndices(mealType,0);			
			Log.d("", "marlow start:||||||||||||||||||||||||||||||onsearchloaded"+food.getName());
			Log.d("", "marlow start:||||||||||||||||||||||||||||||onsearchloaded"+FoodRecorder.pending.size()+"--"+itemCount);
			// For a three-food line, the third selection makes the size 3 = itemCount, so the line
			// is written to row savedCount and the next line starts empty.
			if (FoodRecorder.pending.size() == itemCount){  
			  recordResults(savedCount);
			  FoodRecorder.pending.clear();
			  itemCount=0;
			  savedCount++;
			}
		// Cleared last, after recording, so runTests moves on only when the state is updated.
		waiting= false;		
	}
	
	/**
	 * Weight over height in metres squared, truncated into metrics[3]: 41 kg at 150 cm gives 41 /
	 * 2.25 = 18.2, stored as 18. Always returns true.
	 */
	public boolean computeBmi(float kg, float cm) {
		float part = (float) (kg / (cm * cm * 1.0f / 10000f));
		metrics[3]=(int)part;
		return true;
	}
	
	/**
	 * stepIndex must already point at a valid row; the profile is saved before the targets and
	 * scaling are derived from it.
	 */
	public void startStep() {
		UserProfile userInfo = new UserProfile(this);
		userInfo.saveBodyParams(stepParams[stepIndex]);
		calculateIntake();
		MealTargets.updateScaling(this);
		
		executor.execute(new ActivityRunnable(this));	
	}
	

	@Override
	public void onPositionChanged(int position) {
		// Any position change also releases the wait in runTests, even when no food was recorded.
		waiting = false;		
	}
	
	
	/**
	 * When storage access is already granted no request is made, and the first step is left to the
	 * body parameter button.
	 */
	public void checkPermission() {
		if (!PermissionHelper2.isGranted(this, PermissionGroups.storagePermissions)) {
			requestPermission();
		}
	}

	public void requestPermission() {
		PermissionHelper2.with(this)
				.permission(PermissionGroups.storagePermissions)
				.request(new TestPermissionCallback(this));
	}
	
	/**
	 * Later calls at 3 do nothing; savedCount resets so each step refills foodLines from row 0.
	 */
	public void nextStep(){
		
		if (stepIndex<3){
			stepIndex++;
			if(stepIndex==3){
				logResults();
			}else{
				Log.d("", "marlow:step"+stepIndex);				
				savedCount =0;
				startStep();			
			}
		}
	}	

	/**
	 * Prints each non-empty cell, up to six per row, between start and end markers.
	 */
	public void logResults(){	
		for(int i=0;i<(foodLines.length);i++){
			Log.d("", "marlow start:||||||||||||||||||||||||||||||"+i);
			for(int k=0;k<6;k++){
				if(!TextUtils.isEmpty(foodLines[i][k])){
					Log.d("", "marlow"+foodLines[i][k]);
				}
			}
			Log.d("", "marlow end:||||||||||||||||||||||||||||||"+i);
		}
		Log.d("", "marlow end_all");
	}
	
	/**
	 * BMI, energy and basal figures are computed first because the target uses them. With an int
	 * BMI, the bands are ≤18, 19–20, 21–22, 23 and ≥24. The target takes 5/9 or 3/9 of the surplus
	 * over basal, minus 0, 3, 7, 15 or 18 % of energy. Row 0 (BMI 18): 1048 + (int)(317 × 5/9 =
	 * 176.1) = 1224.
	 */
	public void calculateIntake() {
		computeBmi(stepParams[stepIndex][1], stepParams[stepIndex][0]);
		computeEnergy();
		computeBasalIntake();
		if (metrics[3] < 18.51f) {
			metrics[2] = metrics[4] +  (int)((metrics[0] - metrics[4]) * 5f / 9f);
		} else if (metrics[3] < 21f) {
			metrics[2] = metrics[4] + (int)((metrics[0] - metrics[4]) * 5f / 9f) - (int)(metrics[0] * 0.03f);
		} else if (metrics[3] < 22.6f) {
			metrics[2] = metrics[4] + (int)((metrics[0] - metrics[4]) * 5f / 9f) - (int)(metrics[0] * 0.07f);
		} else if (metrics[3] < 23.5f) {
			metrics[2] = metrics[4] + (int)((metrics[0] - metrics[4]) * 3f / 9f) - (int)(metrics[0] * 0.15f);
		} else {
			metrics[2] = metrics[4] + (int)((metrics[0] - metrics[4]) * 3f / 9f) - (int)(metrics[0] * 0.18f);
		}
		UserProfile userInfo = new UserProfile(this);
		userInfo.saveIntakeTargets(metrics);
	}
	
	/**
	 * Ages 15 to 30 use the first formula, and ages under 15 or above 30 up to 60 the second; row
	 * 0 (age 28, 41 kg): 14.6 × 41 + 450 = 1048.6, stored as 1048.
	 */
	public void computeBasalIntake() {
		float age = stepParams[stepIndex][2];
		float weight = stepParams[stepIndex][1];
		int basal = 0;
		if (age >= 15 && age <= 30) {
			basal = (int) (14.6 * weight + 450.0);
		} else if (age <= 60) {
			basal = (int) (8.6 * weight + 830.0);
		} else if (age > 60) {
			basal = (int) (10.4 * weight + 600.0);
		}
		metrics[4] = basal;
	}
	
	/**
	 * Row 0 (150 cm, 41 kg, age 28): (660 + 565.8 + 750 − 190.4) × 1.04 × 0.8 − 120 = 1365.45, so
	 * energy is 1365 and the upper figure is 1365 × 1.14, stored as 1556.
	 */
	public void computeEnergy() {
		float age = stepParams[stepIndex][2];
		int energy = (int) ((660.0 + 13.8 * stepParams[stepIndex][1]
				+ 5.0f * stepParams[stepIndex][0] - age * 6.8)
				* 1.04f
				* 8.0
				/ 10.0 - 120.0);
		metrics[0] = energy;			
		metrics[1] = (int) (energy * 1.14f);
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testactivity2);
		nextStepView  = (TextView) findViewById(R.id.nextstep);
		bodyParamView  = (TextView) findViewById(R.id.bodyparam);
		showBandView  = (TextView) findViewById(R.id.showband);					 	
		searchView =(SearchView)findViewById(R.id.mysearchview);
		searchView.setsearcObserve(this);
		searchView.initViews(-1);
		
		// Taps on the body parameter view advance steps; taps on the next-step view cycle the meal
		// type, and a long press queues work on the executor.
		bodyParamView.setOnClickListener(new StepButtonListener(this));
		nextStepView.setOnClickListener(new StepCounterListener(this));
		nextStepView.setOnLongClickListener(new LongClickListener(this));
		checkPermission();
		searchView.setTimeSlot(mealType);
		searchView.setsearcObserve(this);
	}
	
	@Override
	protected void onDestroy() {
		// shutdownNow interrupts the worker, so a sleep in runTests throws and the run returns.
		executor.shutdownNow();
		super.onDestroy();
	}
	
}
