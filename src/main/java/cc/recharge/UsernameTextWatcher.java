/*
 * Does the same job as the password watcher for the username field. After each change,
 * isFormFilled decides whether the login button is enabled with variant 2 and white text, or
 * disabled with variant 1 and grey text. Both watchers share the button, so whichever field
 * changed last sets its state.
 */
package cc.recharge;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import cc.ezz.util.GlobalUtil;

/**输入变化时更新登录按钮的状态*/
final class UsernameTextWatcher implements TextWatcher {	
	
	/**持有LoginActivity类的实例*/
	private LoginActivity activity;
	
	/**创建UsernameTextWatcher的实例*/
	UsernameTextWatcher(LoginActivity activity) {
		this.activity	= activity;
	}
	
	public final void afterTextChanged(Editable s) {}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// isFormFilled looks at the whole form, not just this field, so typing a username alone
		// leaves the button disabled until the other input is filled.
		if (activity.isFormFilled()) {
			String drawable_name=GlobalUtil.returnDrawAbleNameByOrientation(1, 2, 2,activity);
			activity.loginButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(activity, drawable_name));
			activity.loginButton.setClickable(true);
			activity.loginButton.setTextColor(Color.WHITE);
			activity.loginButton.setTextSize(GlobalUtil.getFontSize(activity, 3).intValue());

		} else {
			String drawable_name=GlobalUtil.returnDrawAbleNameByOrientation(1, 1, 2,activity);
			activity.loginButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(activity, drawable_name));
			// Turning clickable off also stops LoginButtonTouchListener from changing the
			// background.
			activity.loginButton.setClickable(false);
			activity.loginButton.setTextSize(GlobalUtil.getFontSize(activity, 3).intValue());
			activity.loginButton.setTextColor(Color.GRAY);
			
		}
	}
}
