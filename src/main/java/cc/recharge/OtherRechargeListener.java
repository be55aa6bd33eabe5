/*
 * Sets AccountActivity to task type 1 and shows a toast; AccountQueryTask has no branch for type
 * 1, so a task run then sends nothing.
 */
package cc.recharge;

import android.view.View;
import android.widget.Toast;

/**其他充值按钮的点击事件*/
final class OtherRechargeListener implements View.OnClickListener {
	
	/**持有AccountActivity类的实例*/
	private AccountActivity activity;
	
	/**创建OtherRechargeListener的实例*/
	OtherRechargeListener(AccountActivity activity) {
		this.activity	= activity;
	}
	
	/**点击按钮，切换到其他充值*/
	public final void onClick(View v) {
		activity.taskType = 1;

        Toast.makeText(activity.context,"其他充值",Toast.LENGTH_SHORT).show();
	}
}
