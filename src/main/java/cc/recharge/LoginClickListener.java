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

	private final int isLeft;

	LoginClickListener(LoginActivity activity, int isLeft) {
		this.activity = activity;
		this.isLeft = isLeft;
	}

	@Override
	public final void onClick(View arg0) {
		// Only a clickable button (both fields filled) starts a login.
		if (activity.loginButton.isClickable()) {
			GlobalUtil.setOritation(activity);
			// Member tab: member login (retryCount 0), paid from the account; card tab: card
			// login (retryCount 3), paid with the card (peeSign 1).
			GlobalUtil.peeSign = isLeft;
			activity.retryCount = isLeft == 0 ? 0 : 3;
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setMessage("正在登录...");
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.show();
			new LoginTask(activity).execute((Object[]) null);
		}
	}
}
