/*
 * Submits the recharge: when the submit button is clickable it shows the pressed drawable and a
 * non-cancellable progress dialog, then starts a RechargeTask on the activity.
 */
package cc.recharge;

import android.app.ProgressDialog;
import android.view.View;

import cc.ezz.util.GlobalUtil;

/**
 * 充值界面提交充值按钮事件监听器
 * 
 */
final class RechargeSubmitListener implements View.OnClickListener {

	private RechargeActivity activity;
	
	RechargeSubmitListener(RechargeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View arg0) {
		// The clickable flag is kept by the check and input listeners, so a click on an invalid
		// form does nothing here.
		if (activity.submitButton.isClickable()) {
			String dName = "";
			GlobalUtil.setOritation(activity);
			dName = GlobalUtil.returnDrawAbleNameByOrientation(1, 3, 2, activity);
			activity.submitButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(activity, dName));
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setMessage("正在充值...");
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.show();
			new RechargeTask(activity).execute((Object[]) null);
		}
	}
}
