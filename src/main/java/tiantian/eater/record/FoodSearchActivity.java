/*
 * Shows the nutrition result for a single FoodItem in a short window docked at the bottom of the
 * screen. The item is filled in one of three ways: by matchFirst from a "name" extra, by
 * matchFirst from an "_id" record extra, or by taking the shared FoodRecorder.current when
 * "multisearch" is set. NutritionResultView then binds to the views and displays the item.
 * initViews supplies the fsearch layout. The two text and image views open feedback and result
 * listeners that hold this activity.
 */
package tiantian.eater.record;

import android.os.Bundle;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import tiantian.eater.R;
import tiantian.eater.nutrition3.FoodRecorder;
import tiantian.eater.exercise.session.FoodItem;

public class FoodSearchActivity extends BaseDialogActivity {
	
	TextView wrongText;
	ImageView titleButton;
	
	int recordId = -1;
	
	
	HistoryNoteBuilder noteBuilder = new HistoryNoteBuilder();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{		
		
		super.onCreate(savedInstanceState);
		
		// 调整窗口大小
		float densiny = (float)this.getResources().getDisplayMetrics().density;
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.height =(int)( (float)200 * densiny ) ;
		p.width =   this.getResources().getDisplayMetrics().widthPixels ;
        p.alpha = 1.0f;        //  设置透明度  
        p.dimAmount = 0.3f;       //  设置黑暗度  
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);
        
		Time time = new Time();
		time.setToNow();
        
        // 从搜索事件
        String inputText = this.getIntent().getStringExtra("name");
        // The literal text "null" is rejected along with null and empty input.
        if( inputText != null && !inputText.equals("") && !inputText.equals("null"))	{	    
			food.setName(inputText);
			// Only the current hour is used; applySearch passes getStartTime()[0] to matchFirst as
			// the hour.
			food.setStartTime(new int[]{time.hour, 0});// 用于搜索候选列表
			this.applySearch();
        }
        
        // 从记录事件
        recordId = getIntent().getIntExtra("_id",-1);
        // recordId stays -1 unless the "_id" extra is present. If both a name and an id are given,
        // matchFirst runs twice, and the second run receives the id.
        if(recordId != -1) {
        	// 纠错处理
			food.setStartTime(new int[]{time.hour, 0});// 用于搜索候选列表
			this.applySearch();
        }
        
        // 从多项搜索事件中跳过来,共享数据
        if(getIntent().getBooleanExtra("multisearch", false) ) {
        	// This replaces food with the shared item, discarding any result matched above.
        	food = FoodRecorder.current;
        }
        else{
        	food.setStartTime(new int[]{time.hour, 0});// 用于搜索候选列表
        }
        
        // 计算显示
        if(getIntent().getBooleanExtra("isnutrition",false) ) {
			resultView.bindViews(this);
	        resultView.showResult(this, food);
        }
        else
        {
        	this.findViewById(R.id.scrolls).setVisibility(View.VISIBLE);
        	resultView.bindViews(this);
        	resultView.showResult(this, food);
        	
        }
		
		wrongText = (TextView)findViewById(R.id.wrong);
		wrongText.setOnClickListener(new FeedbackClickListener(this));		
        
		titleButton = (ImageView)findViewById(R.id.titlew);
		titleButton.setOnClickListener(new ShowResultClickListener(this));
	}

	@Override
	public void initViews() {
		setContentView(R.layout.fsearch);	
		
	}	
	
	// 应用搜索
	public void applySearch() {
		food.matchFirst(this, food.getStartTime()[0],recordId);
	}

	// 结果显示
	NutritionResultView resultView = new NutritionResultView();
	
	
	FoodItem food = new FoodItem();
}
