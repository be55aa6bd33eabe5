/*
 * Starts the recharge: it sets the orientation, sets task type 4, shows a progress dialog that
 * cannot be cancelled, and launches LoginTask.
 */
package cc.recharge;

import android.app.ProgressDialog;
import android.view.View;

import cc.ezz.util.GlobalUtil;

/**立即充值按钮的点击事件*/
final class RechargeClickListener implements View.OnClickListener {
	
	/**持有LoginActivity类的实例*/
	private LoginActivity activity;
	
	/**创建RechargeClickListener的实例*/
	RechargeClickListener(LoginActivity activity) {
		this.activity	= activity;
	}
	
	public final void onClick(View v) {
		GlobalUtil.setOritation(activity);
		activity.taskType = 4;
		// Stored on the activity, where LoginDismissHandler looks for it when it closes the
		// dialog.
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage("立即充值...");
		// The user cannot dismiss it with the back key, so only code can close it.
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
		new LoginTask(activity).execute((Object[]) null);
	}
}
