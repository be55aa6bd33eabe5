/*
 * Closes the login progress dialog for any message received, so work on another thread can hide it
 * by sending this handler a message.
 */
package cc.recharge;

import android.os.Handler;
import android.os.Message;

final class LoginDismissHandler extends Handler {
	
	/**持有LoginActivity类的实例*/
	private LoginActivity activity;
	
	/**创建LoginDismissHandler的实例*/
	LoginDismissHandler(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		super.handleMessage(msg);
	}
}
