/*
 * Shows a diet advice text and a list of recommended foods. Each onStart rebuilds both, so coming
 * back to the screen refreshes them. DietAdvisor produces the advice text. showRecommendations
 * puts up to two top candidates ahead of the recommender's names and hands the combined array to
 * FdsListAdapter.
 */
package tiantian.eater.record;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import tiantian.eater.R;
import tiantian.eater.base.database.ThemeHelper;
import tiantian.eater.exercise.recommend.ExerciseRecommender;
import tiantian.eater.nutrition2.DietAdvisor;

public class ShowFdsActivity extends Activity {
	ListView listView ;
	TextView adviceView;
	String[] names;
	int selectedPosition = -1;
	int highlightCount = 0;
	
    /**
     * The list holds at most two entries from loadTopCandidates, then every entry of
     * getRecommendations; highlightCount records how many came from the first source. E.g. 5
     * candidates and 3 names give 5 rows with highlightCount 2.
     */
    public void showRecommendations()
    {
   	 ExerciseRecommender rd = new ExerciseRecommender();
   	 String[] names1 = rd.getRecommendations(this);
   	 String[] nutri = rd.loadTopCandidates(this);
   	 ArrayList<String> list = new ArrayList<String>();
   	 if( nutri!=null )
   		 for(int i=0;i<nutri.length&&i<2;i++) list.add(nutri[i]);
   	 highlightCount = list.size();
   	 if( names1!=null ) {
   		for(int i=0;i<names1.length;i++) list.add(names1[i]);
   	 }
   	 // With nothing to show, the toast appears and the method returns before replacing the adapter
   	 // or setting the click listener, so an earlier list stays visible.
   	 if( list.size()==0) {
   		 Toast.makeText(this, "未找到为您推荐的食物",
   				 Toast.LENGTH_SHORT).show();
   		 return;
   	 }
   	 names = new String[list.size()];
   	 for(int i=0;i<names.length;i++) names[i] = list.get(i);
  	 
	 if( names!=null)
	 {
	 	FdsListAdapter adapter = new FdsListAdapter(
	 			this,this, names);
	 	listView.setAdapter(adapter);
	 }
	listView.setOnItemClickListener(new FoodItemClickListener(this));
   }
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);  
		 ThemeHelper.applyTheme(this);
		 setContentView(R.layout.showfds);
		 ImageView imageView = (ImageView)findViewById(R.id.fresh);
		 listView = (ListView)findViewById(R.id.listshow);
		 adviceView = (TextView) findViewById(R.id.advice);
		 imageView.setOnClickListener(new ShowFdsClickListener(this));
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    	 String advice = new DietAdvisor(this).buildAdvice();  //配置营养建议
   	 	 showRecommendations();  //配置推荐食物
   	     adviceView.setText(advice);
    }

}
