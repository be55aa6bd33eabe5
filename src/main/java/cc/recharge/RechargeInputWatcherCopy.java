package cc.recharge;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import cc.ezz.util.GlobalUtil;

/**
 * 充值界面刷新提交按钮TextWatcher
 *
 */
final class RechargeInputWatcherCopy  implements TextWatcher{
	
	private RechargeActivity activity;

	RechargeInputWatcherCopy(RechargeActivity activity) {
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

		// Runs on every keystroke, so the submit button always reflects whether the form is
		// currently valid.
		if (activity.isFormValid()) {
			String dName = "";
			dName = GlobalUtil.returnDrawAbleNameByOrientation(1, 2, 2, activity);
			activity.submitButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(activity, dName));
			activity.submitButton.setTextColor(Color.WHITE);
			// The submit listener only acts when the button is clickable, so this line is what
			// enables submission.
			activity.submitButton.setClickable(true);
		} else {
			String dName = "";
			dName = GlobalUtil.returnDrawAbleNameByOrientation(1, 1, 2, activity);
			activity.submitButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(activity, dName));
			activity.submitButton.setTextColor(Color.GRAY);
			// Disabling here stops the submit listener from starting a recharge with an invalid
			// form.
			activity.submitButton.setClickable(false);
		}
	}
	
}
