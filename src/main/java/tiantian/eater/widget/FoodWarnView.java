/*
 * A LinearLayout that shows food warning dialogs on top of its Activity. createProgressDialog puts
 * up a blank progress dialog, and showWarning and showFoodList each cancel it before opening their
 * own AlertDialog. The list dialog fills its rows from warnItems and hands foodIds to the click
 * listener, which matches them by position. The context is cast to Activity, so this view must be
 * inflated with an Activity context.
 */
package tiantian.eater.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tiantian.eater.exercise.session.FoodItem;

public class FoodWarnView  extends LinearLayout {
	public SearchObserver searchObserver = null ;
	
	MyAutoCompleteTextView searchInput;
	
	
	Context context;
	public FoodWarnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	/**
	 * Does nothing when showProgress is false, and cancels any older dialog first so only one
	 * stays up. It returns null, so callers reach the dialog through progressDialog.
	 */
	protected Dialog createProgressDialog() {
	    if (showProgress) {
	      try {
	    	if(progressDialog!=null){
	    		progressDialog.cancel();
	    		progressDialog = null;
	    	}
	        this.progressDialog = new ProgressDialog(context);
	        progressDialog.setCanceledOnTouchOutside(false);
	        progressDialog.setMessage("");
	        progressDialog.show();
	      } catch (Exception localException) {
	      }
	    }
	    return null;
	  }
	ArrayList<Integer> foodIds = new ArrayList<Integer>();// 每个包含食物的id号，点击列表日该食物，直接去查看
	ProgressDialog progressDialog;
	 List<Map<String, String>> warnItems = new ArrayList();
	 
	 boolean showProgress = true;
	
	public void showWarning(String fc) {
		
		// Skips the dialog while the Activity is finishing, because a dialog cannot attach to a
		// window that is going away.
		if(!((Activity)context).isFinishing()){
			if(progressDialog !=null){
				progressDialog.cancel();
			}
			AlertDialog.Builder localBuilderEdit = new AlertDialog.Builder(this.context);
			View localView = ((Activity)context).getLayoutInflater().inflate(tiantian.eater.R.layout.namepartshow, null);
			TextView local = (TextView)localView.findViewById(tiantian.eater.R.id.warnstyle);
			TextView local2 = (TextView)localView.findViewById(tiantian.eater.R.id.warntitle);
			local2.setText(context.getString(tiantian.eater.R.string.nottotal));
			if(!fc.contains(context.getString(tiantian.eater.R.string.la))){
				local.setText(context.getString(tiantian.eater.R.string.warnniu)+fc);
			}else{
				local.setText(context.getString(tiantian.eater.R.string.warncai)+fc);
			}
			localBuilderEdit.setView(localView);
			localBuilderEdit.show();
			}
	}
	FoodItem foodSearcher = new FoodItem();
	public void showFoodList() {
		if(progressDialog!=null)
			progressDialog.cancel();
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		// show() must come before setContentView because AlertDialog installs its own layout when
		// first shown, which would replace content set earlier.
		alertDialog.show();
		Window window = alertDialog.getWindow(); 
		window.setContentView(tiantian.eater.R.layout.healthstate);
		ListView listWarn = (ListView) window.findViewById(tiantian.eater.R.id.listwarn);
		// With no items the dialog still opens, but its list stays empty and has no click
		// listener.
		if (warnItems!=null && warnItems.size()>0) {
			WarnListAdapter fa = new WarnListAdapter(this, context, warnItems);// 为了向里边放入数据
			listWarn.setAdapter(fa);
			listWarn.setOnItemClickListener(new FoodItemClickListener(this));
		}
	}
	public void setsearcObserve(SearchObserver sear){
		this.searchObserver = sear;
	}
}
