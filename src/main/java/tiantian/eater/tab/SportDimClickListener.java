/*
 * Handles taps on exercise keywords shown on the more screen. A match against
 * ExerciseRecommender.exerciseNames opens the sport screen with that index as "sportdim", and any
 * other text opens the search screen with the text as "name"; both bump counter slot 5.
 */
package tiantian.eater.tab;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import tiantian.eater.base.nutrition.ParamHolder;
import tiantian.eater.exercise.recommend.ExerciseRecommender;
import tiantian.eater.record.MulSearchActivity;
import tiantian.eater.sport.SportActivity;

class SportDimClickListener implements View.OnClickListener {
    final MoreActivity activity;

    SportDimClickListener(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public void onClick(View view) {
    	int dim = 0;
    	boolean hit = false;
    	// The clicked view must be a TextView, and its text is the lookup key.
    	String text=  ((TextView)(view)).getText().toString();
    	// The first exact match wins; index 0 is a valid match, which is why hit is tracked apart
    	// from dim.
    	for(int i=0;i<ExerciseRecommender.exerciseNames.length;i++){
			if(text.equals(ExerciseRecommender.exerciseNames[i])){
				dim = i;
				hit = true;
			   break;
			}       	
		}
		if(hit){
			ParamHolder.params[5]++;
			Intent intent = new Intent();
			intent.putExtra("sportdim", dim);
			intent.setClass(activity, SportActivity.class); 
	        activity.startActivity(intent);
		}else{
			ParamHolder.params[5]++;
			Intent intent = new Intent();
			intent.setClass(activity, MulSearchActivity.class);
			intent.putExtra("name", text);
			activity.startActivity(intent);
		}
		
    }
}
