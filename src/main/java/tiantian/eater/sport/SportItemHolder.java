/*
 * Caches a search row's three text views, stored as the row view's tag.
 */
package tiantian.eater.sport;

import android.widget.TextView;

final class SportItemHolder {
	TextView nameView, textView, energyView;

}
