/*
 * Whenever a checkable option on the recharge screen changes, re-runs activity.isFormValid and
 * sets the submit button to enabled (drawable argument 2, white, clickable) or disabled (argument
 * 1, gray, not clickable).
 */
package cc.recharge;

import android.graphics.Color;
import android.widget.CompoundButton;

import cc.ezz.util.GlobalUtil;

/**
 * 充值界面选项变化时刷新提交按钮状态
 * 
 */
final class RechargeCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	private RechargeActivity activity;
	
	RechargeCheckListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		// The new checked value is ignored; the whole form is validated again instead.
		if (activity.isFormValid()) {
			String dName = "";
			dName = GlobalUtil.returnDrawAbleNameByOrientation(1, 2, 2, activity);
			activity.submitButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(activity, dName));
			activity.submitButton.setTextColor(Color.WHITE);
			activity.submitButton.setClickable(true);
		} else {
			String dName = "";
			dName = GlobalUtil.returnDrawAbleNameByOrientation(1, 1, 2, activity);
			activity.submitButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(activity, dName));
			activity.submitButton.setTextColor(Color.GRAY);
			// RechargeSubmitListener tests this clickable flag before it submits.
			activity.submitButton.setClickable(false);
		}
	}
}
