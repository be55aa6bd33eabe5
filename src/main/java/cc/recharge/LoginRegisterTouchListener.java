/*
 * Switches the login screen's register button to a pressed background while touched and back when
 * the touch ends, with white text.
 */
package cc.recharge;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import cc.ezz.util.GlobalUtil;

/**
 * 登录界面注册按钮触摸监听器(用于按下效果)
 *
 */
final class LoginRegisterTouchListener implements View.OnTouchListener  {
	private LoginActivity activity;
	
	LoginRegisterTouchListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (activity.registerButton.isClickable()) {
			String dName = "";
			// Up, outside and cancel all count as release; any other action sets the pressed
			// drawable.
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_CANCEL) {
				dName = GlobalUtil.returnDrawAbleNameByOrientation(2, 2, 2, activity);
			} else {
				dName = GlobalUtil.returnDrawAbleNameByOrientation(2, 3, 2, activity);
			}
			activity.registerButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(activity, dName));
			activity.registerButton.setTextColor(Color.WHITE);
		}
		// Not consuming the event lets the button's click listener still run.
		return false;
	}

}
