/*
 * On click, sets the activity's taskType from whether a user name is present, blocks the screen
 * with a non-cancellable progress dialog and starts an AccountQueryTask on the activity.
 */
package cc.recharge;

import android.app.ProgressDialog;
import android.view.View;

import cc.ezz.util.GlobalUtil;

/**
 * 根据是否已有用户名设置任务类型并启动查询任务
 */
final class AccountSubmitListener implements View.OnClickListener{
	
	private AccountActivity activity;
	AccountSubmitListener(AccountActivity activity) {
		this.activity = activity;
		
	}

	@Override
	public final void onClick(View v) {
		// taskType is written before the task starts: a non-empty name gives 0, an empty one gives
		// 3.
		if(!activity.userName.equals("")){
			activity.taskType=0;
		}else{
			activity.taskType=3;
		}
		GlobalUtil.setOritation(activity);
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage("卡号充值...");
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
		new AccountQueryTask(activity).execute((Object[]) null);
		
	}

}
