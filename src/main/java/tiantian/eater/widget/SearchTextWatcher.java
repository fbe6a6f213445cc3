/*
 * Watches the search box and copies each trimmed keyword, with punctuation stripped, into the food
 * searcher as the name. It clears busy and sets the start time to the meal hour.
 */
package tiantian.eater.widget;

import android.text.Editable;
import android.text.TextWatcher;

import tiantian.eater.base.nutrition.AppUtils;

class SearchTextWatcher implements TextWatcher {
	final SearchView searchView;

	SearchTextWatcher(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String keyword = AppUtils.stripPunctuation(s.toString().trim());// 截掉空白
		// Emptying the box leaves the searcher's previous name in place.
		if (keyword.length() >= 1) {
			searchView.busy = false;
			// The start time is the meal hour with 0 minutes, e.g. 12:00 for lunch.
			searchView.foodSearcher.setStartTime(new int[] { searchView.hourOfDay,
					0 });
			searchView.foodSearcher.setName(keyword);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
