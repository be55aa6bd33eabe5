/*
 * Registers a user in the background: doRegister reads the three fields and, if both passwords
 * match, builds a QueryRequest, sends it through QueryApi.queryRecharge and stores the reply in
 * activity.lastQueryResult. onPostExecute then runs on the UI thread, dismisses the dialog, and
 * either opens AccountActivity on status "200", refreshes the register button on another status,
 * or reports a failure. activity.requestSent, set by markRequestSent just before sending, tells a
 * server failure from no network.
 */
package cc.recharge;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import cc.ezz.net.QueryApi;
import cc.ezz.net.QueryRequest;
import cc.ezz.util.GlobalUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 注册任务
 * 
 */
final class RegisterTask extends AsyncTask {

	private RegistActivity activity;

	RegisterTask(RegistActivity activity) {

		this.activity = activity;
	}

	private Void doRegister() {
		String username = activity.userNameEditText.getText().toString().trim();// 获取输入用户名
		String passWord = activity.passwordEditText.getText().toString().trim();// 获取输入密码
		String confirmPassWord = activity.confirmPasswordEditText.getText().toString().trim();// 再次确认密码
		// Clearing the last result first means a password mismatch, no connection or an exception
		// all reach onPostExecute as null.
		activity.lastQueryResult = null;
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		//两次输入的密码一致才提交
		if (passWord.equals(confirmPassWord)) {
			QueryRequest request = new QueryRequest(GlobalUtil.SID, 
					activity.queryResult.getTrackid(),2, "",
					GlobalUtil.TRANSEQ, username, passWord, "",
					format.format(new Date()));
			try {
				if (GlobalUtil.isConnectInternet(activity)) {
					// requestSent is marked before the call, so a throw during the request is
					// reported as a server error rather than a network one.
					activity.markRequestSent();
					activity.lastQueryResult = QueryApi.queryRecharge(request);
				}
			} catch (Exception e) {
			}
		}

		return null;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {

		return doRegister();
	}

	@Override
	protected final void onPostExecute(Object result) {

		activity.progressDialog.dismiss();
		if (activity.lastQueryResult != null) {
			if (activity.lastQueryResult.getQueryStatus().equals("200")) {
				GlobalUtil.payMethod = 0;
				Intent intent = new Intent(activity,
						AccountActivity.class);
				// The trimmed name is copied onto the result because AccountActivity receives it
				// only through the queryResult extra, with isRegist true.
				activity.lastQueryResult.setUserName(activity.userNameEditText.getText().toString().trim());
				intent.putExtra("queryResult", activity.lastQueryResult);//传递参数
				intent.putExtra("isRegist", true);//传递注册标识
				activity.startActivityForResult(intent, 2);

			} else {
				activity.updateRegistButton();
			}
		} else {
			// A null result shows a server-error toast when requestSent is set, and a network dialog
			// otherwise.
			if (activity.requestSent) {
				Toast.makeText(activity.context,
						"对不起，服务器异常，请稍候再试！",
						Toast.LENGTH_SHORT).show();
			}else {// 调用GlobalUtil的AlertNetwork显示提示网络对话框
				GlobalUtil.alertNetwork(activity,false);
			}
		}
		// Orientation is set back to unspecified after every branch.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		super.onPostExecute(result);
	}

}
