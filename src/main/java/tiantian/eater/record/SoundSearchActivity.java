/*
 * Runs a food search screen, typed or by voice, shown as a full-width window at the bottom. Voice
 * mode creates a SpeechRecognizer in beginListening, configures it and starts listening.
 * parseResult joins the words of a JSON result, and handleResult either ends voice mode on a stop
 * phrase or sends the text to the SearchView. Picked foods arrive through onRecordSelected and
 * collect in the static FoodRecorder.pending list, which onCreate resets. closeActivity saves that
 * list, and it is reached from onStop, Back and stop phrases.
 */
package tiantian.eater.record;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.Time;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import android.util.Log;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.sunflower.FlowerCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import tiantian.eater.R;
import tiantian.eater.base.database.FoodDbHelper;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.permission.PermissionGroups;
import tiantian.eater.base.permission.PermissionHelper2;
import tiantian.eater.nutrition3.FoodRecorder;
import tiantian.eater.exercise.recommend.ExerciseRecommender;
import tiantian.eater.exercise.session.EnergySuit;
import tiantian.eater.exercise.session.FoodItem;
import tiantian.eater.nutrition2.MealTargets;
import tiantian.eater.widget.FastListView;
import tiantian.eater.widget.SearchObserver;
import tiantian.eater.widget.SearchView;
import tiantian.eater.widget.VadView;

public class SoundSearchActivity extends Activity implements SearchObserver{
	
	/**
	 * Meal slot, taken from the eat_type extra in onCreate; it drives the recent list, the search
	 * time slot and EnergySuit indexing.
	 */
	int eatType = 0;
	SearchView searchView;
	ScrollView scrollView;
	FastListView resultList,recentList;
	Handler handler = new Handler();
	String[] recentNames;
	
    SpeechRecognizer recognizer;
	private HashMap<String, String> params = new LinkedHashMap<String, String>();
	private String engineType = SpeechConstant.TYPE_CLOUD;
	TextView warnView;
	ImageView soundButton,showFdsButton;
	
	RelativeLayout searchLayout;
	VadView vadView;
	
    
 		private RecognizerListener recognizerListener = new SpeechRecognizerListener(this);
 		/**
 		 * Indices from EnergySuit over the pending list, rebuilt after each selection and cleared
 		 * on close.
 		 */
 		ArrayList<Integer> indices = new ArrayList<Integer>();
 	  private InitListener initListener = new SpeechInitListener(this);
 	    
 	     /**
 	      * Takes the first candidate w of each cw entry in the ws array and concatenates them;
 	      * e.g. ws [{cw:[{w:米}]},{cw:[{w:饭}]}] gives 米饭. A parse error stops the loop and returns
 	      * whatever was joined so far, which may be empty.
 	      */
 	     String parseResult(String response) {
 	    	 StringBuffer sb = new StringBuffer();
 	         try {
 	             JSONTokener tokener = new JSONTokener(response);
 	             JSONObject jsonObj = new JSONObject(tokener);
 	             JSONArray words = jsonObj.getJSONArray("ws");
 	             for (int i = 0; i < words.length(); i++) {
 	                 JSONObject item = words.getJSONObject(i);
 	                 JSONArray ws = item.getJSONArray("cw");
 	                 JSONObject obj = ws.getJSONObject(0);
 	                 sb.append(obj.getString("w"));
 	             }
 	         } catch (Exception e) {
 	             e.printStackTrace();
 	         }
 	         return sb.toString();
 	     } 

 	    /**
 	     * Builds a fresh recognizer on each call, since stopRecognizer destroys and nulls the old
 	     * one; the search panel is hidden while the voice view shows.
 	     */
 	    public void beginListening()
 	    {
	 		engineType = SpeechConstant.TYPE_CLOUD;
	 		recognizer = SpeechRecognizer.createRecognizer(getApplicationContext(), initListener);
	 		startListening();
		 	searchLayout.setVisibility(View.GONE);
	 		vadView.setVisibility(View.VISIBLE);
 	    }
 	    
 	   /**
 	    * Fills recentList with up to three names from classfyrecord for the meal type, highest
 	    * count first and newest id on ties, taking each row's first column. With no rows, the
 	    * cursor is closed and the list keeps its current adapter.
 	    */
 	   public void loadRecent(int position)
	   {
		  String sql = " select * from classfyrecord where types="+position+" order by count desc "
				  + " , _id desc limit 3 ";
			Cursor cursor = new FoodDbHelper(this).query(sql);
			if(cursor!=null && cursor.getCount()>0)
			{
				recentNames = new String[cursor.getCount()];
				cursor.moveToFirst();
				for (int i=0;i<cursor.getCount();i++) {
					 recentNames[i] = cursor.getString(0);
					 cursor.moveToNext();
				 }
				if( cursor!=null ) cursor.close();
				SoundSearchAdapter adapter2 = new SoundSearchAdapter(this,this,recentNames);
				recentList.setAdapter(adapter2);
				return;
			}
			if( cursor!=null ) cursor.close();
	   }
 	      
 	   /**
 	    * Matching is by substring, so any result containing a stop word ends voice mode and closes
 	    * the screen; e.g. 保存米饭 closes instead of searching. "ok" matches in lowercase only.
 	    */
 	   public void handleResult(String results) {
 		   if( results.contains("好啦") || results.contains("好了") || results.contains("结束")
 				   || results.contains("ok") || results.contains("停下")
 				  || results.contains("关闭") || results.contains("关了")
 				 || results.contains("返回") || results.contains("保存") 
 				) {  
 			   endDialog();
 			   closeActivity();
 		   }
 		   else searchView.searchKeyword(results);
	   }
	   
 		@Override
 		public void onRecordSelected(FoodItem record,int area)
 		{
 			if( AppUtils.debugMode )
 			Log.d("ygn","ygn_autosearch_result"
 				+ record.getCategory()+"weight"+record.getTotal()
 				+"_main_"+record.getMainNutrients()[1]
 				+"_"+record.getMainNutrients()[2]+"_"+record.getMainNutrients()[3]);
 			// Each selection adds a duplicate to the shared pending list, then indices are
 			// recomputed over the whole list.
 			FoodRecorder.pending.add(record.duplicate());
			indices = new EnergySuit(FoodRecorder.pending,this).listIndices(eatType,0);
			float score = FoodRecorder.computeScore(record, this);
			// recordClick runs only for scores below 5 or kind 8; other records are still kept in
			// pending and listed.
			if( score<5 || record.getKind()==8 )
 			new FoodRecorder().recordClick(record,this,eatType);
 			refreshList(true);
 		}
 		
 		/**
 		 * Sets each pending item's note to its history description before a new RecordAdapter2 is
 		 * attached.
 		 */
 		public void refreshList(boolean refresh)
 		{
		  if( FoodRecorder.pending.size()>0 ) {
 				for(int i=0;i<FoodRecorder.pending.size();i++ ) {
 					HistoryNoteBuilder builder  = new HistoryNoteBuilder();
 					String note = builder.describe(this,FoodRecorder.pending.get(i));
 					FoodRecorder.pending.get(i).note = note;
 				}
  			}
		 RecordAdapter2 adapter1 = new RecordAdapter2(this,this);
		 resultList.setAdapter(adapter1);
 		}
 		/**
 		 * Returns from voice mode to the search panel; the recognizer is destroyed, so the next
 		 * voice search has to go through beginListening.
 		 */
 		public void endDialog( )
 		{
 			Toast.makeText(this, "已结束语音对话,点击继续",
 						 	 Toast.LENGTH_SHORT).show();
 				stopRecognizer();
 				searchLayout.setVisibility(View.VISIBLE);
 		 		vadView.setVisibility(View.GONE);
 		}
         /**
          * The recognizer must already exist, since configureRecognizer calls it directly;
          * beginListening creates it first.
          */
         public void startListening() {
	        configureRecognizer(); 
	        FlowerCollector.onEvent(getApplicationContext(), "iat_recognize");
	        if (null == params) {
	            params = new LinkedHashMap<String, String>();
	        } else {
	            // 清空参数表
	            params.clear();
	        }
            recognizer.startListening(recognizerListener);
	    }
         
	    /**
	     * The null check lets onDestroy, endDialog and Back call this even when no recognizer
	     * exists.
	     */
	    public void stopRecognizer()
	    {
	    	 if (null != recognizer) {
	             recognizer.stopListening();
	             recognizer.cancel();
	             recognizer.destroy();
	             recognizer = null;
	         }
	    }
	    
	    
         public void configureRecognizer( )
         {
        	 recognizer.setParameter(SpeechConstant.PARAMS, null);
        	 // 设置语音识别引擎
        	 recognizer.setParameter(SpeechConstant.ENGINE_TYPE,engineType);
        	 // 设置返回结果格式
        	 recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        	 // Mandarin Chinese recognition; both VAD timeouts below are in milliseconds, 10
        	 // seconds each.
        	 recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        	 recognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
        	 // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        	 recognizer.setParameter(SpeechConstant.VAD_BOS, "10000");
        	 // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        	 recognizer.setParameter(SpeechConstant.VAD_EOS, "10000");
        	 // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        	 recognizer.setParameter(SpeechConstant.ASR_PTT, "0");
        	 // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        	 recognizer.setParameter(SpeechConstant.AUDIO_FORMAT,"wav");
        	 recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory()+"/msc/iat.wav");
           }

        /**
         * saveFoods stores the selections before the indices are emptied.
         */
        public void clearResults()
        {
        	searchView.saveFoods();
        	if( indices!=null) indices.clear();
        }
      
   	 /**
   	  * Posted callbacks are removed first, so nothing queued runs after finish. Pending foods are
   	  * saved only when the list is non-empty; finish runs in both branches.
   	  */
   	 public void closeActivity()
	 {
		if( handler!=null ) handler.removeCallbacksAndMessages(null);
		if( FoodRecorder.pending.size()>0 ) {
			clearResults();
			finish();
		}
		else finish();
	 }
   	 
   	 @Override
	   public void onPositionChanged(int position)
	   { 
	   }
   	 
   	 @Override
	   public void onDestroy()
	   {
		   // Releases the search view, drops posted callbacks and destroys any recognizer.
		   if( searchView!=null ) searchView.release();
		   if( handler!=null ) handler.removeCallbacksAndMessages(null);
		   stopRecognizer();
		   super.onDestroy();
	   }
   	 
   		/**
   		 * Back first leaves voice mode when the search panel is hidden, then closes the screen
   		 * (saving pending foods) before the default handling.
   		 */
   		@Override
 	    public boolean onKeyDown(int keyCode, KeyEvent event) {
 	        if (keyCode == KeyEvent.KEYCODE_BACK) {
 	        	if( searchLayout.getVisibility()==View.GONE) endDialog();
 	        	closeActivity();
 	        }
 	        return super.onKeyDown(keyCode, event);
 	    }
   	 
   	 /**
   	  * Requests the audio permission group, with RecordPermissionCallback handling the outcome;
   	  * hasPermission checks the same group without prompting.
   	  */
   	 public void requestPermission()
   	 {
   		 PermissionHelper2.with(this).permission(PermissionGroups.audioPermissions).request(new RecordPermissionCallback(this));
	 }
   	 
   	public boolean hasPermission()
   	{ 
   		return PermissionHelper2.isGranted(this,PermissionGroups.audioPermissions);
   	}

   	 
    /**
     * Shows recommended foods in a dialog at the bottom. An empty array gets a toast naming the
     * current meal from the hour, and the dialog still opens; a null array leaves the list without
     * an adapter. The item listener receives names and the dialog.
     */
    public void showFoodDialog()
   	 {
   		 ExerciseRecommender rd = new ExerciseRecommender();
   		 String[] names = rd.getRecommendations(this);
   		 if( names!=null && names.length==0) {
   			 Time t = new Time();
   			 t.setToNow();
   			 Toast.makeText(this, "未找到为您推荐的"+MealTargets.getMealName(t.hour),
   					 Toast.LENGTH_SHORT).show();
   		 }
   		 final Dialog dialog = new Dialog(this,R.style.dialog);  
         LayoutInflater inflater =  LayoutInflater.from(this);
         View layout = inflater.inflate(R.layout.dialoglist, null);
         final ListView listView  = (ListView) layout.findViewById(R.id.listshow);
         if( names!=null) {
        	 SoundSearchAdapter adapter1 = new  SoundSearchAdapter(this,this,names);
        	 listView.setAdapter(adapter1);
         }
         listView.setOnItemClickListener(new PickerItemClickListener(this,names,dialog));
         Window dialogWindow = dialog.getWindow();  
               dialogWindow.setGravity(Gravity.BOTTOM);
               dialogWindow.getDecorView().setPadding(0, 0, 0, 0);  
               WindowManager.LayoutParams lp = dialogWindow.getAttributes();  
               lp.width   = WindowManager.LayoutParams.MATCH_PARENT;  
               lp.height   = WindowManager.LayoutParams.WRAP_CONTENT;  
               dialogWindow.setAttributes(lp);//将属性设置给窗体 
               dialog.setContentView(layout); 
             
               dialog.show();
   	 }
   	 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.soundsearch);
   		// Window height is 270 dp converted to pixels, e.g. 810 px at density 3.0; the width is
   		// the full display width and the dim behind the window is 0.32.
   		float density = this.getResources().getDisplayMetrics().density;
 		WindowManager.LayoutParams wl = getWindow().getAttributes();
         wl.height = (int)(270 * density);  // dp
         wl.width = this.getResources().getDisplayMetrics().widthPixels;
         wl.alpha = 1.0f;
         wl.dimAmount = 0.32f;
         getWindow().setAttributes(wl);
         getWindow().setGravity(Gravity.BOTTOM);
         searchView = (SearchView) findViewById(R.id.mysearchview);
         scrollView = (ScrollView) findViewById(R.id.scroll);
         resultList = (FastListView) findViewById(R.id.showtao);
         recentList = (FastListView) findViewById(R.id.recentlist);
         searchView.initViews(eatType);
         soundButton = (ImageView) findViewById(R.id.btsound);
         showFdsButton = (ImageView) findViewById(R.id.g_shows);
         warnView = (TextView) findViewById(R.id.soundwarn);
         vadView = (VadView) findViewById(R.id.vadview);
         searchLayout = (RelativeLayout) findViewById(R.id.searchlayout);
         eatType = getIntent().getIntExtra("eat_type", 0);
         resultList.setOnItemClickListener(new SearchResultClickListener(this));
         showFdsButton.setOnClickListener(new ShowFdsButtonListener(this));
         // Each new screen starts with an empty shared pending list, which closeActivity later
         // checks.
         FoodRecorder.pending = new ArrayList<FoodItem>();
         soundButton.setOnClickListener(new VoiceButtonListener(this));
         vadView.setOnClickListener(new RetryClickListener(this));
         recentList.setOnItemClickListener(new RecentItemClickListener(this));
         // Recent names are loaded for the meal type taken from the intent.
         loadRecent(eatType);
    }
	
	   @Override
	   public void onStart()
	   {
		   super.onStart();
		   // Registers this activity as the SearchView observer on every start; a non-empty name
		   // extra triggers an immediate search.
		   searchView.setTimeSlot(eatType);
		   searchView.setsearcObserve(this);
		   String defalut1 = getIntent().getStringExtra("name");
		   if( defalut1!=null && !defalut1.equals("")) 
			   searchView.searchKeyword(defalut1);
	   }
	   
	   @Override
	   public void onStop()
	   {
		   // Leaving the screen closes it: closeActivity saves pending foods and finishes, so
		   // coming back needs a new launch.
		   super.onStop();
		   closeActivity();
	   }

}
