/*
 * AsyncTask wrapper: onPreExecute shows the activity's progress dialog, doInBackground runs
 * loadFoods off the UI thread, and onPostExecute closes the dialog and calls showFoods.
 */
package tiantian.eater.base.server;

import android.os.AsyncTask;

class SearchByFoodTask extends AsyncTask {
	final SearchByFoodActivity activity;

	SearchByFoodTask(SearchByFoodActivity searchByFoodActivity) {
		activity = searchByFoodActivity;
	}

	public String loadInBackground(String... strings) {
		activity.loadFoods();
		return "";
	}

	public void finishSearch(String strings) {
		// Relies on showProgressDialog having set progressDialog; a null field here would throw.
		if (activity.progressDialog.isShowing())
			activity.progressDialog.cancel();
		activity.showFoods();
	}

	@Override
	protected void onPreExecute() {
		activity.showProgressDialog();
	}

	@Override
	public Object doInBackground(Object... params) {
		return loadInBackground();
	}

	@Override
	public void onPostExecute(Object result) {
		finishSearch((String) result);
	}
}
