/*
 * Dismisses the success screen's progress dialog on any message, then hands the message to the
 * base handler.
 */
package cc.recharge;

import android.os.Handler;
import android.os.Message;

/**
 * 收到消息时关闭进度框
 * 
 */
final class SuccessDismissHandler  extends Handler{
	private SuccessActivity activity;

	SuccessDismissHandler(SuccessActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		super.handleMessage(msg);
	}
}
