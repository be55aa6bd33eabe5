/*
 * Goes back to WelcomeActivity with a returngame extra of true and finishes the success screen.
 */
package cc.recharge;

import android.content.Intent;
import android.view.View;

/**
 * 充值成功返回按钮事件监听器
 * 
 *
 */
final class SuccessReturnListener implements View.OnClickListener  {

	private SuccessActivity activity;

	SuccessReturnListener(SuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, WelcomeActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing WelcomeActivity in the
		// task.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("returngame", true);
		activity.startActivity(intent);
		activity.finish();
	}

}
