/*
 * Starts a purchase query from the account screen, but only when GlobalUtil.checkNetwork reports a
 * network; otherwise the click does nothing here.
 */
package cc.recharge;

import android.app.ProgressDialog;
import android.view.View;

import cc.ezz.util.GlobalUtil;

/**
 * 购买按钮点击监听器，网络可用时启动查询任务
 *
 */
final class PurchaseClickListener implements View.OnClickListener{
	private AccountActivity activity;

	PurchaseClickListener(AccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if(GlobalUtil.checkNetwork(activity,false)){
		GlobalUtil.setOritation(activity);
		// taskType 2 is stored before AccountQueryTask starts, and the dialog cannot be cancelled
		// by the user.
		activity.taskType = 2;
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage("正在购买...");
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
		//启动任务线程
		new AccountQueryTask(activity).execute((Object[]) null);
		}
		
	}

}
