/*
 * Lets the user collect several foods for one meal slot, timeType, by typed search, a recent-items
 * list, a recommendation dialog or voice input through the iFlytek SpeechRecognizer. Each chosen
 * item is copied into the static FoodRecorder.pending list, which onCreate resets. refreshList
 * writes a note on every pending item and redraws showList. closeSearch saves through searchView
 * when anything is pending and then finishes. Voice goes startVoice, stopRecognition, create
 * recognizer, startRecognition, configureRecognizer, then startListening; recognized text is
 * turned into a string by parseSpeechResult and acted on by onSpeechResult. onDestroy releases the
 * search view, the recognizer and pending handler callbacks.
 */
package tiantian.eater.record;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import tiantian.eater.base.database.RecordCache;
import tiantian.eater.base.database.ThemeHelper;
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

public class MulSearchActivity extends Activity implements SearchObserver {
	
	/**
	 * Each call creates a new recognizer; stopRecognition destroys it and sets it to null, and is
	 * called first to release any previous one.
	 */
	public void startVoice() {		
		// The view swap below hides the search box and the recent list and shows the
		// voice-activity view and its hint; stopVoice reverses exactly these four views.
		engineType = "cloud";
		stopRecognition();
	    recognizer = SpeechRecognizer.createRecognizer(getApplicationContext(), initListener);
	    
		startRecognition();		
		searchLayout.setVisibility(View.GONE);
		vadView.setVisibility(View.VISIBLE);
		soundWarn.setVisibility(View.VISIBLE);
		recentList.setVisibility(View.GONE);
	}
	
	public void stopVoice() {
		Toast.makeText(this,"已结束语音对话,点击继续",Toast.LENGTH_SHORT).show();
		stopRecognition();		
		searchLayout.setVisibility(View.VISIBLE);
		vadView.setVisibility(View.GONE);
		soundWarn.setVisibility(View.GONE);
		recentList.setVisibility(View.VISIBLE);
	}
	

	public void configureRecognizer() {
	    // 清空参数
	    recognizer.setParameter("params", null);
	    //设置识别引擎
	    recognizer.setParameter("engine_type", engineType);
	    
	    // 设置返回结果格式
	    recognizer.setParameter("result_type", "json");

	    
	    // 设置语言
	    recognizer.setParameter("language", "zh_cn");

	    // 设置语言区域
	    recognizer.setParameter("accent", "mandarin");

	    // These are the leading and trailing silence limits, 10000 ms each, so a pause of up to 10
	    // seconds does not end listening.
	    recognizer.setParameter("vad_bos", "10000");
	    recognizer.setParameter("vad_eos", "10000");
	    
	    // A value of "0" asks for text without punctuation, so onSpeechResult sees bare words.
	    recognizer.setParameter("asr_ptt","0");// 设置标点符号
	    
	    // 设置音频保存路径
	    recognizer.setParameter("audio_format", "wav");
	    // Each session writes its recording to the same wav path on external storage, replacing
	    // the previous file.
	    recognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/msc/iat.wav");
	}

	public void startRecognition() {
		this.configureRecognizer();
		
		FlowerCollector.onEvent(getApplicationContext(), "iat_recognize");
		
		// The map is emptied per session so results from an earlier recognition don't mix with the
		// new one; LinkedHashMap keeps arrival order.
		if( null == resultMap ){
			resultMap = new LinkedHashMap<String, String>();
		}
		else{
			resultMap.clear();
		}		
		recognizer.startListening(recognizerListener);

    }
	
	public void stopRecognition() {
        // The null check makes repeated calls harmless. Setting the field to null after destroy
        // lets startVoice and onDestroy both call this without touching a destroyed recognizer.
        if( null != recognizer ){
            recognizer.stopListening();
            recognizer.cancel();
            recognizer.destroy();
	        recognizer = null;
        }
    }
	
	private InitListener initListener = new SpeechInitListener2(this);
	
	/**
	 * Joins the first candidate word of every "ws" entry. For example
	 * {"ws":[{"cw":[{"w":"米饭"}]},{"cw":[{"w":"一碗"}]}]} gives "米饭一碗". On malformed JSON the
	 * exception is printed and the words appended so far are returned, possibly "".
	 */
	String parseSpeechResult(String json) {
		StringBuffer ret = new StringBuffer();
		try {
			JSONTokener tokener = new JSONTokener(json);
			JSONObject joResult = new JSONObject(tokener);
	
			JSONArray words = joResult.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				// 转写结果词，默认使用第一个结果
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				JSONObject obj = items.getJSONObject(0);
				ret.append(obj.getString("w"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret.toString();
	}
	
	private RecognizerListener recognizerListener = new SpeechRecognizerListener2(this);
	
	// 影响选中选项的序号
	ArrayList<Integer> indices = new ArrayList<>(); 
	
    String mealLabel = "";
    
    // 生成备注并刷新已选列表
    public void refreshList(boolean isJustIndices) {
    	// 生成注释
    	if(FoodRecorder.pending.size() > 0)
    	{
    		for(int ix = 0; ix < FoodRecorder.pending.size(); ix ++ )
    		{
    			String keyInfo = new HistoryNoteBuilder().describe(this,FoodRecorder.pending.get(ix));
    			FoodRecorder.pending.get(ix).note = keyInfo;// 直接保存备注 
    		}
    	}
    	
 		RecordAdapter adapter = new RecordAdapter(MulSearchActivity.this,MulSearchActivity.this);
		showList.setAdapter(adapter);
    }
	
	/**
	 * Reads the food names in column 0 of the five most-counted classfyrecord rows for this slot;
	 * ties go to the newer _id. When nothing is found, recentNames and the recent list keep
	 * whatever they held before.
	 */
	public void loadRecentItems(int mealSlot) {
		FoodDbHelper dbHelper = new FoodDbHelper(this);
		Cursor cursor = dbHelper.query(" select * from classfyrecord where types=" + mealSlot + " order by count desc  , _id desc limit 5" + " ");
		if(cursor != null && cursor.getCount() > 0)
		{
			recentNames = new String[cursor.getCount()];
			cursor.moveToFirst();
			for(int ix = 0; ix < cursor.getCount(); ix ++)
			{
				recentNames[ix] = cursor.getString(0);
				cursor.moveToNext();
			}
			
			if(cursor!=null){
				cursor.close();
			}
 
			 FoodNameAdapter adapter = new FoodNameAdapter(this,this,recentNames);
		     recentList.setAdapter(adapter);
		}
		else
		{
			if(cursor!=null){
				cursor.close();
			}
		}
	}
	
	
	
	/**
	 * The dialog is always shown at the bottom and at full width. An empty result also shows a
	 * toast naming the meal for the current hour. A null result shows the dialog with no adapter,
	 * and the click listener still receives null names.
	 */
	public void showRecommendations() {
		String[] names = new ExerciseRecommender().getRecommendations(this);
		if(names != null && names.length ==0)
		{
			Time time = new Time();
		    time.setToNow();
			Toast.makeText(this, "未找到为您推荐的" + MealTargets.getMealName(time.hour),Toast.LENGTH_SHORT).show();
		}	
		
		Dialog dialogx = new Dialog(MulSearchActivity.this, R.style.dialog);							
		View dialogPaneView = LayoutInflater.from(MulSearchActivity.this).inflate(R.layout.dialoglist, null);
		ListView selectionView = (ListView)dialogPaneView.findViewById(R.id.listshow);
		if(names != null)
		{
			FoodNameAdapter adapterx = new FoodNameAdapter(MulSearchActivity.this, MulSearchActivity.this, names);
			selectionView.setAdapter(adapterx);
		}
		
		selectionView.setOnItemClickListener( new SearchItemClickListener(MulSearchActivity.this,dialogx,names));
		
		Window dialogWin = dialogx.getWindow();
		dialogWin.setGravity(Gravity.BOTTOM);
		dialogWin.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lps = dialogWin.getAttributes();
		lps.width = WindowManager.LayoutParams.MATCH_PARENT;
		lps.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWin.setAttributes(lps);
		dialogx.setContentView(dialogPaneView);
		dialogx.show();
	}
	
	
	public void onSpeechResult(String words) {
		
		// Matching uses contains, so any recognized sentence that includes one of these phrases
		// ends voice input and closes the screen, saving what is pending. The "ok" check is
		// case-sensitive. Any other text becomes a search keyword.
		if(words.contains("好啦") || words.contains("好了") ||   words.contains("结束") ||    words.contains("ok")   ||   words.contains("停下")   || words.contains("关闭") || words.contains("关了") )
		{
			stopVoice();
			closeSearch();
		}
		else
		{	
			searchView.searchKeyword(words);
		}
	}
	
	@Override
	public void onRecordSelected(FoodItem item, int position) {
		
		if(AppUtils.debugMode ) {
			Log.d("dev", "dev_autosearch_result" + item.getCategory()+"weight"+item.getTotal()
			+"_main_"+ item.getMainNutrients()[1] + "_"+item.getMainNutrients()[2]+"_"+item.getMainNutrients()[3]);
		}
		
		// pending receives item.duplicate(), not the item passed to this method.
		FoodItem toSave = item.duplicate();
		
		FoodRecorder.pending.add(toSave);// 保存到临时变量

		// 显示上已选中的项目
		indices = new EnergySuit(FoodRecorder.pending, this).listIndices(timeType,0);
		
		// recordClick runs only when computeScore for the item is below 5.
		if(FoodRecorder.computeScore(item, this) < 5) {	    			
			new FoodRecorder().recordClick(item, this,timeType);// 点击赋分
		}	    					

		refreshList(true);		
	}

	@Override
	public void onPositionChanged(int positions) {
		
	}
	
	public void saveFoodsAndClear() {	
		searchView.saveFoods();
		Toast.makeText(this, "食物已保存",Toast.LENGTH_SHORT).show();
		if(indices != null) {
			indices.clear();
		}
	}
	
	public boolean hasAudioPermission() {
		return PermissionHelper2.isGranted(this, PermissionGroups.audioPermissions);
	}
	
	public void requestAudioPermission()
	{
		PermissionHelper2.with(this)
		.permission(PermissionGroups.audioPermissions)
		.request(new PermissionResultListener(this));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);
		
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.taocanactivity2);
		titleView = (TextView) this.findViewById(R.id.titlefan);
        searchView = (SearchView)this.findViewById(R.id.mysearchview);
        recentList = (FastListView)findViewById(R.id.recentlist);
        helpButton = (ImageView)findViewById(R.id.help);
        scrollView = (ScrollView)findViewById(R.id.scroll);
        showList = (FastListView)findViewById(R.id.showtao);// 显示列表
        
        // Without a "time_type" extra the slot comes from AppUtils.getMealSlot(). timeType later
        // indexes getCategoryFlags, so it must be within that array's length.
        timeType = this.getIntent().getIntExtra("time_type", -1); 
        if(timeType == -1) {// 用于不带时间段的意外跳转
        	timeType = AppUtils.getMealSlot();
        }
        searchView.initViews(timeType);
        soundButton = (ImageView)this.findViewById(R.id.btsound);
		showsButton = (ImageView)this.findViewById(R.id.g_shows);
		soundWarn = (TextView)this.findViewById(R.id.soundwarn);
		vadView = (VadView)this.findViewById(R.id.vadview);
		searchLayout = (RelativeLayout)this.findViewById(R.id.searchlayout);
		
		String prefix = "";
        // Only slots 0, 1 and 2 get a title prefix; any other slot leaves it empty, and the title
        // is then just mealLabel.
        if( timeType == 0 ) {
        	prefix = this.getString(R.string.moningfood);
        }
        else if( timeType == 1 ) {
        	prefix = this.getString(R.string.noonfood);
        }
        else if( timeType == 2 ) {
        	prefix = this.getString(R.string.afternoonfood);
        } 
        
        if(RecordCache.getCategoryFlags(this)[timeType])
        {
        	mealLabel = "加餐";// 用于修饰标题
        }
        else
        {
        	mealLabel = "";
        }        
        
		titleView.setText(prefix+mealLabel);	
		
		showList.setOnItemClickListener( new SearchHistoryItemListener(this));
		
		// 清空待保存列表
		FoodRecorder.pending = new ArrayList<>();
		
		
		recentList.setOnItemClickListener( new RecentItemListener(this) );
        
        soundButton.setOnClickListener(new SoundToggleListener(this) );
		vadView.setOnClickListener(new VoiceButtonListener2(this));
		showsButton.setOnClickListener(new SearchButtonListener(this));
		helpButton.setOnClickListener(new ShowFdsClickListener2(this));
	
		loadRecentItems(timeType);
	}
	
	@Override
	public void onDestroy() {
		if(searchView != null) searchView.release();
		stopRecognition();
		if(handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
		
	// 满足条件，自动关闭搜索界面
	public void closeSearch() {
		// Callbacks still queued on handler are dropped first. Both branches finish, but only a
		// non-empty pending list is saved.
		if(handler != null)
			handler.removeCallbacksAndMessages(null); // 释放弹出时还没被处理的所有回调事件
		if(FoodRecorder.pending.size() > 0) {
			this.saveFoodsAndClear();
			finish();
		}
		else
		{
			Toast.makeText(this,this.getString(R.string.nofoodsave),Toast.LENGTH_SHORT).show();
			finish();
		}
	}
		
	// 处理返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. In voice mode, where the search layout is gone, it returns to
		// typed search; otherwise it saves and closes.
		boolean handled = true;
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {	      
			if(searchLayout.getVisibility() == View.GONE) {
				// 还原界面
				stopVoice();
			}
			else {
				this.closeSearch();
			}
		}
		else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}
	
	@Override
	protected void onNewIntent(Intent intent) 
	{
		super.onNewIntent(intent);
		// Storing the new intent lets onResume read the "name" and "issound" extras of the latest
		// launch instead of the first one.
		setIntent(intent);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Runs on every resume. It re-attaches this activity as observer and repeats the keyword
		// search from the "name" extra. With "issound" it starts voice input, or first asks for
		// audio permission, whose result goes to PermissionResultListener.
		searchView.setTimeSlot(timeType);
		searchView.setsearcObserve(this);
		// 如果初始化了关键词
        String keywords = this.getIntent().getStringExtra("name");
		if(keywords != null && ! keywords.equals("")) {
			searchView.searchKeyword(keywords);
		}
        if(this.getIntent().getBooleanExtra("issound",false)){// 开启自动语音识别
        	if(!this.hasAudioPermission())
        	{
        		this.requestAudioPermission();
        	}
        	else
        	{
        		this.startVoice();
        	}
        }
	}
	
	private HashMap<String, String> resultMap = new LinkedHashMap<>();// 用于保存每次识别结果
	VadView vadView;	
	
	SpeechRecognizer recognizer; 

	int timeType = 0;

	ImageView soundButton;// 按钮-录音状态
	TextView soundWarn;
	RelativeLayout searchLayout;
	
	ScrollView scrollView ;// 滚动控件
	ImageView showsButton;
	String[] recentNames;
	ImageView helpButton;
	
	FastListView showList,recentList;

    /**
     * Created when the activity object is constructed, so it posts to the thread that builds
     * activities, the main thread.
     */
    Handler handler = new Handler();
    TextView titleView;

	private String engineType = "cloud";

	// 是否语音
	boolean voiceEnabled = false;
	
	SearchView searchView;
}
