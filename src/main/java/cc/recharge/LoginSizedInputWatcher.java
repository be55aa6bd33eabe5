/*
 * Keeps the login button in step with the form: on every text change it asks activity.isFormFilled
 * and either enables the button (drawable argument 2, clickable, white text) or disables it
 * (argument 1, not clickable, gray text). The before and after callbacks do nothing.
 */
package cc.recharge;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import cc.ezz.util.GlobalUtil;

/**
 * 刷新登录界面登录按钮状态
 * 
 */
final class LoginSizedInputWatcher  implements TextWatcher{
	
	private LoginActivity activity;

	LoginSizedInputWatcher(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable arg0) {}
	
	@Override
	public final void beforeTextChanged(CharSequence arg0, int arg1,
			int arg2, int arg3) {}
	
	@Override
	public final void onTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
			// The check reruns on each change, so clearing a field disables the button again at
			// once.
			if (activity.isFormFilled()) {
				String dName = GlobalUtil.returnDrawAbleNameByOrientation(1, 2, 2, activity);
				activity.loginButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(activity, dName));				
				activity.loginButton.setClickable(true);
				activity.loginButton.setTextColor(Color.WHITE);
				// Text size is reset in both branches from GlobalUtil.getFontSize(activity, 3).
				activity.loginButton.setTextSize(GlobalUtil.getFontSize(activity, 3));
			} else {
				String dName = GlobalUtil.returnDrawAbleNameByOrientation(1, 1, 2, activity);
				activity.loginButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(activity, dName));
				activity.loginButton.setClickable(false);
				activity.loginButton.setTextSize(GlobalUtil.getFontSize(activity, 3));
				activity.loginButton.setTextColor(Color.GRAY);
			}
	}
}
