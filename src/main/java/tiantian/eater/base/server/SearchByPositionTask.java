/*
 * AsyncTask wrapper: onPreExecute shows the progress dialog, doInBackground runs loadPlaces off
 * the UI thread, and onPostExecute closes the dialog and calls finishIfEmpty.
 */
package tiantian.eater.base.server;

import android.os.AsyncTask;

class SearchByPositionTask extends AsyncTask {
	final SearchByPositionActivity activity;

	SearchByPositionTask(SearchByPositionActivity searchByFoodActivity) {
		activity = searchByFoodActivity;
	}

	public String loadInBackground(String... strings) {
		activity.loadPlaces();
		return "";
	}

	public void finishSearch(String strings) {
		if (activity.progressDialog.isShowing())
			activity.progressDialog.cancel();
		activity.finishIfEmpty();
	}

	@Override
	protected void onPreExecute() {
		activity.showProgressDialog();
	}

	@Override
	public Object doInBackground(Object... params) {
		// loadInBackground ignores its arguments and returns an empty string, which finishSearch
		// does not read.
		return loadInBackground();
	}

	@Override
	public void onPostExecute(Object result) {
		finishSearch((String) result);
	}
}
