/*
 * Runnable posted to CardActivity2's handler that shows the registration failure toast, reaching
 * the activity through two parent links.
 */
package tiantian.eater.base.server;

import android.widget.Toast;

class RegisterFailRunnable3 implements Runnable {

	final RegisterThread4 parent;

	RegisterFailRunnable3(RegisterThread4 parent) {
		this.parent = parent;
	}

	public void run() {
		Toast.makeText(parent.parent.parent, "注册失败", Toast.LENGTH_SHORT)
				.show();
	}

}
