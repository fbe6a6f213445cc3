/*
 * Comment screen for a group of record ids chosen by level band. onCreate reads the "time" extra,
 * builds selectedIds from cached records, queues a CommentLoadThread when the id list is
 * non-trivial, and shows the list in userStateView. postComment checks login and length, then
 * queues the account id and text on a single-thread executor. refreshList switches between the
 * list and the empty view. onDestroy shuts the executor down.
 */
package tiantian.eater.base.server;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tiantian.eater.R;

public class FoodComment extends tiantian.eater.record.BaseDialogActivity{
	
	 
	@Override
	public void initViews() {
		setContentView(R.layout.foodcomment);
	}
	private ListView listView;
	Handler handler = new Handler();
	TextView userStateView;
	TextView emptyView;
	 boolean needsRefresh = false;//重新刷新
	 ExecutorService executor = Executors.newSingleThreadExecutor();
	  EditText wordsEdit;
	  ImageButton shareButton;
	  ImageView shareImage;
     
	 String currentText = "";
	 CommentListAdapter adapter;
	 	/**
	 	 * Keeps at most one progress dialog in the field, swallows exceptions, and always returns
	 	 * null.
	 	 */
	 	protected Dialog showProgress() {
			try {
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog = null;
				}

				progressDialog = new ProgressDialog(this);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setMessage("");
				progressDialog.show();
			} catch (Exception e) {

			}

			return null;
		}	
	
	/**
	 * Views are looked up after super.onCreate, so the layout set by initViews must already be in
	 * place.
	 */
	@Override  
	public void onCreate(Bundle savedInstanceState) {  
	    super.onCreate(savedInstanceState); 
	    wordsEdit = (EditText) findViewById(R.id.words);
	    shareImage = (ImageView) findViewById(R.id.share1);
	    shareButton = (ImageButton) findViewById(R.id.share2);
	    userStateView = (TextView) findViewById(R.id.userstate);
		emptyView = (TextView) findViewById(R.id.empty);
		listView = (ListView) findViewById(R.id.news_list);
	    shareButton.setOnClickListener(new SubmitClickListener(this));
	    shareImage.setOnClickListener(new NoPermissionClickListener(this));
	    wordsEdit.setOnEditorActionListener(new EditorActionListener(this));
	    // A missing extra defaults to 0, which selects the band of levels up to 10.
	    time = getIntent().getIntExtra("time", 0);
	    loadIdsForLevel(time);
		// Comments load only when selectedIds is longer than one character. An empty or rejected
		// selection skips the load but still shows an empty label.
		if(selectedIds.length() > 1)
		    executor.execute(loadThread);//加载评论
		  
		  userStateView.setText(selectedIds);
	}  
	
	int time = 0; 
	String selectedIds = ""; // list
	/**
	 * Column 21 is the level and column 0 the id. Mode 0 keeps levels up to 10, mode 1 keeps 11 to
	 * 15, and mode 2 keeps levels above 15. With levels [8, 12, 9] and mode 0, rows one and three
	 * are kept, e.g. "a,c" once the trailing comma is removed.
	 */
	public void loadIdsForLevel(int mode) {//按档次从记录中取 id，以逗号分隔
		 selectedIds = ""; 
		 tiantian.eater.base.database.RecordRows recordRows = tiantian.eater.base.database.RecordCache.loadRecords(this);
		 if(recordRows == null  || recordRows.size() <= 0)
			 return;		
		      
			int count = recordRows.size();
			
	        recordRows.rewind();//回到第一
			int j = 0;
			for( int k= 0; k < count;k++){
			if(recordRows.getInt(21)<= 10 && mode == 0)
		    {
				selectedIds += recordRows.getString(0)+",";
				j++;
			}
			else if(recordRows.getInt(21) <= 15&&recordRows.getInt(21) > 10 && mode == 1)
			{
				selectedIds += recordRows.getString(0)+",";
				j++;
			}
			else if(recordRows.getInt(21)>15&&mode == 2)
			{
				selectedIds += recordRows.getString(0)+",";
				j++;
			}
			
			recordRows.moveNext();
		}
		 
		if(selectedIds.contains(",")){
			 selectedIds = selectedIds.substring(0,selectedIds.length()-1);
		}
		else{
			selectedIds = "";
			return;
		}
		// Any repeated id clears the whole selection, since every pair of positions is compared.
		String[] arrays = selectedIds.split(",");
		for(int i =0;i < arrays.length;i++ ){
			for(int k =0;k < arrays.length;k++ )
				if(i!=k&&arrays[i].equals(arrays[k])){
					selectedIds = "";
					return;
				}
		}
		// More than six matches also clears the selection.
		if(j >= 1 && j <= 6);
		else{
			selectedIds = "";
			return;
		}
		return;
	}
	
	
	ArrayList<String> comments = new ArrayList<String>();
	String pendingKey = "";
	
	/**
	 * Reused Thread that the executor runs through run(); onCreate queues it.
	 */
	Thread loadThread = new CommentLoadThread(this);
   
    ProgressDialog progressDialog;
    /**
     * Starts a new thread on each call instead of using the executor.
     */
    public void startRequest(String text){
    	new CommentSendThread(this,text).start();
    }
 
	/**
	 * Turns ';', '_' and '~' into spaces, e.g. "a;b" becomes "a b". None of these is special in a
	 * regex.
	 */
	public String replaceSeparators(String s) {
		String result = s;

		if (result.contains(";")) {
			result = result.replaceAll(";", " ");
		}

		if (result.contains("_")) {
			result = result.replaceAll("_", " ");
		}

		if (result.contains("~")) {
			result = result.replaceAll("~", " ");

		}

		return result;
	}
	public void	postComment(){
		String nameString = new tiantian.eater.base.storage.UserProfile(this).getAccountId();
	
		if(nameString.equals("")){
			Toast.makeText(this, "未登陆，无法留言", Toast.LENGTH_SHORT).show();
			return;
		}
		String comentString = wordsEdit.getText().toString().trim();
		// The 160 limit counts the account id and the ':' too. An 11-character id leaves 148
		// characters for the text.
		nameString = nameString + ":"+ comentString;
		
		if(comentString.length() >= 1 && nameString.length() <= 160){
		
			executor.execute(new CommentTextRunnable(this,nameString));
		}else{
			// Too long is reported first; otherwise the text was empty after trimming.
			if(nameString.length() > 160)
		         Toast.makeText(this, "字数要小于160个哦", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(this, "字数要大于1个哦", Toast.LENGTH_SHORT).show();
		}
		
	}
	 /**
	  * Builds a new adapter on every call when comments is non-empty. Otherwise it hides the list
	  * and shows the empty view.
	  */
	 public void refreshList() {
		 if(comments.size() > 0){
			 listView.setVisibility(View.VISIBLE);
			 emptyView.setVisibility(View.GONE);
			    adapter = new CommentListAdapter(this,this);
		        listView.setAdapter(adapter);
		 }
		 else{
			 listView.setVisibility(View.GONE);
			 emptyView.setVisibility(View.VISIBLE);
		 }
			
	 }
	 
	 /**
	  * Tasks already queued still run after shutdown, but new submissions are rejected.
	  */
	 @Override
	 public void onDestroy() {
		 executor.shutdown();
		 super.onDestroy();
	 }

	 @Override
	 public void onStart() {
		 super.onStart();
		 if(needsRefresh)
			 showProgress();
	 }  
	}
