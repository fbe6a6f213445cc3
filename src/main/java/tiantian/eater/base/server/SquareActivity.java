/*
 * Opens a list screen that shows a progress dialog and starts a SquareLoadThread in onCreate. It
 * puts a back listener on toggleButton and an item listener on the list. params, posts, keyword
 * and nextKey are package-private, so other classes in this package can reach them.
 */
package tiantian.eater.base.server;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import tiantian.eater.R;

public class SquareActivity extends Activity {
	ImageButton toggleButton;
	ImageButton moreButton;
	ListView listView;
	

	ProgressDialog progressDialog;
	List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
	/**
	 * Both handlers are made during construction on the main thread, so the no-argument
	 * constructor binds them to that thread's looper.
	 */
	public Handler handler = new Handler();

	String keyword = "";

	ArrayList<String[]> posts = new ArrayList<String[]>();

	protected Dialog showProgressDialog() {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("");
		progressDialog.show();
		return null;
	}

	Handler uiHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myshow);

		toggleButton = (ImageButton) this.findViewById(R.id.toggleView);
		moreButton = (ImageButton) this.findViewById(R.id.more);

		listView = (ListView) this.findViewById(R.id.listview);

		toggleButton.setOnClickListener(new SquareBackListener(this));

		// At most one progress dialog is open, because showProgressDialog cancels any earlier one
		// first.
		showProgressDialog();
		new SquareLoadThread(this).start();

		listView.setOnItemClickListener(new SquareItemClickListener(this));

	}

	String nextKey = "";

	@Override
	public void onResume() {
		super.onResume();

	}

}
