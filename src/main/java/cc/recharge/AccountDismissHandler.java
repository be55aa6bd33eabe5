/*
 * Dismisses the account screen's progress dialog whenever any message arrives, whatever its
 * content, then hands the message to the base handler.
 */
package cc.recharge;

import android.os.Handler;
import android.os.Message;

/**
 * 收到消息时关闭进度框
 * 
 */
final class AccountDismissHandler  extends Handler{
	private AccountActivity activity;

	AccountDismissHandler(AccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		super.handleMessage(msg);
	}

}
