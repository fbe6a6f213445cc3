/*
 * Shows the names returned by ServerApi.fetchNearbyEat. Each onResume checks the network and
 * starts a new SearchByPositionTask; when offline it shows a toast but starts the task anyway.
 * loadPlaces splits the result into ';'-separated records of '_'-separated fields, keeps each
 * record in places and one name per id in nameById. finishIfEmpty then either closes the screen or
 * lists those names.
 */
package tiantian.eater.base.server;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import tiantian.eater.R;
import tiantian.eater.base.nutrition.AppUtils;

public class SearchByPositionActivity extends Activity {

	ImageButton backButton;
	ImageButton toggleButton;
	ListView listView;
	TextView titleView;

	ProgressDialog progressDialog;
	ArrayList<String[]> places = new ArrayList<String[]>();

	/**
	 * Maps field 4 of a record to the first non-empty name seen for it. HashMap returns the names
	 * in no fixed order.
	 */
	private HashMap<String, String> nameById = new HashMap<String, String>();

	String keyword = "";
	Handler handler = new Handler();

	public void loadPlaces() {

		ServerApi api = new ServerApi();
		String result = api.fetchNearbyEat("", "");
		// When the result has no ';', places and nameById keep their previous contents.
		if (result.contains(";")) {
			places = new ArrayList<String[]>();
			nameById.clear();
			String[] data = result.split(";");
			for (int i = 0; i < data.length; i++) {
				if (data[i].contains("_")) {
					// Field 6 is the name. String.split drops trailing empty fields, so
					// "a_b_c_d_7_f_" yields only six and the record has no name.
					String[] plac = data[i].split("_");
					places.add(plac);
					// A record without a name adds no key, so a later record with the same id can
					// still supply one. For id 17, "Soup" followed by "Stew" keeps only Soup.
					if (!nameById.containsKey(plac[4])) {
						if (plac.length > 6 && plac[6] != null && !plac[6].equals("")) {
							nameById.put(plac[4], plac[6]);
						}

					}
				}
			}
		}

	}

	public void finishIfEmpty() {
		// Emptiness is judged on places, not on names, so records without names keep the screen
		// open with fewer or no list rows.
		if (places.size() <= 0) {
			Toast.makeText(this, "暂无食谱推荐", Toast.LENGTH_SHORT).show();
			SearchByPositionActivity.this.finish();
		} else
			listView.setAdapter(new ArrayAdapter<String>(this, R.layout.showfoodsadapter, new ArrayList<String>(nameById.values())));
	}

	public boolean checkNetwork() {
		if (AppUtils.isNetworkAvailable(this)) {
			return true;
		} else {
			Toast.makeText(this, "联网才能查到更多食物哦", Toast.LENGTH_SHORT).show();
			return false;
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
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ssearch);

		listView = (ListView) this.findViewById(R.id.listview);

		backButton = (ImageButton) this.findViewById(R.id.bt1);
		toggleButton = (ImageButton) this.findViewById(R.id.toggleView);
		
		titleView = (TextView) this.findViewById(R.id.title);
		titleView.setText("附近食谱");

		toggleButton.setOnClickListener(new SearchByPositionBackListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
		checkNetwork();
		new SearchByPositionTask(this).execute("");
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
