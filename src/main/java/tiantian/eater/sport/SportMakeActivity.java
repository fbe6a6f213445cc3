/*
 * Shows one exercise's detail screen. onCreate binds the views, reads the "sportindex" extra into
 * current and attaches listeners to the back button, the detail text and the record button. It
 * then sets the total display's visibility from the stored user profile state.
 */
package tiantian.eater.sport;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import tiantian.eater.R;
import tiantian.eater.base.storage.UserProfile;

public class SportMakeActivity extends Activity{
	
	ImageButton toggleView;
	ImageButton recordButton; 
	TextView titleView;
	TextView detailView;
	TextView subDetailView;
	TextView planView;
	TextView totalShowView; 
	int current = 0;
	
	/**
	 * Reads the state from a fresh UserProfile on each call; state 0 shows the total view and any
	 * other state hides it.
	 */
	public void updateTotalVisibility(){
		UserProfile profile = new UserProfile(this);
		int state = profile.getState();
		if(state ==0){
			totalShowView.setVisibility(View.VISIBLE);
		}else{
			if(state == 0){
				totalShowView.setVisibility(View.VISIBLE);
			}else{
				totalShowView.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.sportmakeactivity);
        
        toggleView = (ImageButton) findViewById(R.id.toggleView);
        titleView = (TextView) findViewById(R.id.title);
        detailView= (TextView) findViewById(R.id.place);
        planView=
        		(TextView) findViewById(R.id.method);
        subDetailView = (TextView) findViewById(R.id.cription);
        totalShowView= (TextView) findViewById(R.id.totalshow);
        recordButton = (ImageButton) findViewById(R.id.record);
        
    	toggleView.setOnClickListener(new BackupClickListener(this));
    	
    	// Defaults to 0 when the launching intent has no "sportindex" extra.
    	current=getIntent().getIntExtra("sportindex",0);
    	
    	detailView.setOnClickListener(new ClickCounterListener(this));
    	
    	recordButton.setOnClickListener(new NoOpClickListener(this));
    	
    	updateTotalVisibility();
	}
}
