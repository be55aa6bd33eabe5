package cc.recharge;

import android.app.ProgressDialog;
import android.view.View;

import cc.ezz.util.GlobalUtil;

/**
 * 登录按钮点击监听器：会员登录或一卡通登录，显示进度框并启动登录任务
 * 
 */
final class LoginClickListener implements View.OnClickListener {
	
	private LoginActivity activity;

	private final int tab;

	/**
	 * tab 0 is the member tab and 1 is the card tab. payMethod takes the raw tab, but any non-zero
	 * tab counts as card for taskType.
	 */
	LoginClickListener(LoginActivity activity, int tab) {
		this.activity = activity;
		this.tab = tab;
	}

	@Override
	public final void onClick(View arg0) {
		// Only a clickable button (both fields filled) starts a login.
		if (activity.loginButton.isClickable()) {
			// Locked before the task so a rotation cannot recreate the activity while the dialog
			// is up.
			GlobalUtil.setOritation(activity);
			// Member tab: member login (taskType 0), paid from the account; card tab: card
			// login (taskType 3), paid with the card (payMethod 1).
			GlobalUtil.payMethod = tab;
			activity.taskType = tab == 0 ? 0 : 3;
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setMessage("正在登录...");
			// Not cancellable, so the dialog stays until the task ends.
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.show();
			new LoginTask(activity).execute((Object[]) null);
		}
	}
}
