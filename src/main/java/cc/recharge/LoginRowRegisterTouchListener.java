/*
 * Toggles the register button's background between pressed and released drawables during a touch,
 * with the same arguments as the other register-button touch listener but without treating
 * ACTION_OUTSIDE as a release.
 */
package cc.recharge;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import cc.ezz.util.GlobalUtil;

/**
 * 登录界面注册按钮触摸事件监听器(用于图片按钮效果)
 * 
 */
final class LoginRowRegisterTouchListener implements View.OnTouchListener {
	private LoginActivity activity;

	LoginRowRegisterTouchListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Nothing changes while the register button is not clickable.
		if (activity.registerButton.isClickable()) {
			String dName = "";
			// ACTION_UP or a cancelled touch restores the normal look; outside keeps the pressed look.
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				dName = GlobalUtil.returnDrawAbleNameByOrientation(2, 2, 2,
						activity);
			} else {
				dName = GlobalUtil.returnDrawAbleNameByOrientation(2, 3, 2,
						activity);
			}
			activity.registerButton.setBackgroundDrawable(GlobalUtil
					.getDrawbleByName(activity, dName));
			activity.registerButton.setTextColor(Color.WHITE);
		}
		// Returning false keeps the event flowing to the button itself.
		return false;
	}

}
