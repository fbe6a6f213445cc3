/*
 * Searches foods by the name passed in the intent. onCreate reads it and starts a
 * SearchByFoodTask. loadFoods asks ServerApi.fetchEatType9 for a ';'-separated result and stores
 * the pieces in foods. showFoods then either lists them or shows a toast and closes the screen.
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
import android.widget.Toast;

import tiantian.eater.R;
import tiantian.eater.base.database.ThemeHelper;

public class SearchByFoodActivity extends Activity {
	ImageButton backButton;
	ImageButton toggleButton;
	ListView listView;

	String[] foods;


	ProgressDialog progressDialog;

	String keyword = "";
	Handler handler = new Handler();

	public String[] loadFoods() {
		ServerApi api = new ServerApi();
		
		String result = api.fetchEatType9(keyword != null ? keyword : "");
		// A result without ';' returns null and leaves foods as it was. "a;b;" splits into two
		// items, since split drops trailing empty strings.
		if (result != null && result.contains(";")) {
			foods = result.split(";");
			return foods;
		}
		return null;
	}

	public void showFoods() {
		if (foods != null && foods.length > 0) {
			FoodSearchAdapter adapter2 = new FoodSearchAdapter(this, this, foods);
			listView.setAdapter(adapter2);
		} else {
			Toast.makeText(this, "暂无食谱推荐", Toast.LENGTH_SHORT).show();
			SearchByFoodActivity.this.finish();
		}
	}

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This still comes before setContentView, which is the order requestWindowFeature needs.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.ssearch);

		listView = (ListView) this.findViewById(R.id.listview);

		backButton = (ImageButton) this.findViewById(R.id.bt1);
		toggleButton = (ImageButton) this.findViewById(R.id.toggleView);
		

		// Only toggleButton gets a listener; backButton is looked up but left without one.
		toggleButton.setOnClickListener(new SearchByFoodBackListener(this));
		keyword = getIntent().getStringExtra("name");
		new SearchByFoodTask(this).execute("");
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void onStop() {
		super.onStop();

	}
}
