/*
 * Re-validates the recharge form after each text change and updates the submit button the same way
 * as the checkbox listener, so typing and checking follow one rule.
 */
package cc.recharge;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import cc.ezz.util.GlobalUtil;

/**
 * 充值界面刷新提交按钮TextWatcher
 *
 */
final class RechargeInputWatcher  implements TextWatcher{
	
	private RechargeActivity activity;

	RechargeInputWatcher(RechargeActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public final void afterTextChanged(Editable s) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

		// In onTextChanged the field already holds the new text, so isFormValid sees the edit.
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
			// A non-clickable button also makes RechargeSubmitListener ignore clicks.
			activity.submitButton.setClickable(false);
		}
	}
	
}
