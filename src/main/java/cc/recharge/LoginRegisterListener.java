package cc.recharge;

import android.app.ProgressDialog;
import android.view.View;

import cc.ezz.util.GlobalUtil;

/**
 * 登录界面按钮点击监听器，显示进度框并启动登录任务
 * 
 */
final class LoginRegisterListener implements View.OnClickListener {
	
	private LoginActivity activity;

	private final int tab;

	LoginRegisterListener(LoginActivity activity, int tab) {
		this.activity = activity;
		this.tab = tab;
	}

	@Override
	public final void onClick(View arg0) {
		GlobalUtil.setOritation(activity);
		GlobalUtil.payMethod = 0;
		// The tab only changes taskType; both branches show the same dialog and start
		// the same task.
		if (this.tab == 0) {
			activity.taskType = 1;
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setMessage("准备注册新用户...");
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.show();
			// LoginTask reads taskType, so it is set before the task starts.
			new LoginTask(activity).execute((Object[]) null);
		} else {
			activity.taskType = 2;
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setMessage("准备注册新用户...");
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.show();
			new LoginTask(activity).execute((Object[]) null);
		}
	}
}
