/*
 * Click listener that starts CardActivity2 from the owning CardActivity with an explicit intent
 * and no extras.
 */
package tiantian.eater.base.server;

import android.content.Intent;
import android.view.View;

class CardOpenClickListener implements View.OnClickListener {

	final CardActivity parent;

	CardOpenClickListener(CardActivity parent) {
		this.parent = parent;
	}

	public void onClick(View arg0) {
		Intent intent = new Intent();
		intent.setClass(parent, CardActivity2.class);  
		parent.startActivity(intent);
	
	}

}
