/*
 * Gives the login button the same press feedback as the return button, but only while it is
 * clickable. A disabled button therefore keeps the grey look the text watchers give it. Every
 * touch event also resets the text size to font size 3.
 */
package cc.recharge;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import cc.ezz.util.GlobalUtil;

/**登录按钮按下与抬起时切换背景*/
final class LoginButtonTouchListener implements View.OnTouchListener {	
	
	/**持有LoginActivity类的实例*/
	private LoginActivity activity;
	
	/**创建LoginButtonTouchListener的实例*/
	LoginButtonTouchListener(LoginActivity activity) {
		this.activity	= activity;
	}
	
	public final boolean onTouch(View v, MotionEvent event) {
		// The text watchers set clickable from isFormFilled, so an incomplete form gets no press
		// effect here.
		if(activity.loginButton.isClickable()){
			String drawable_name="";
			if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL) {						
				drawable_name=GlobalUtil.returnDrawAbleNameByOrientation(1, 3, 2,activity);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {			
				drawable_name=GlobalUtil.returnDrawAbleNameByOrientation(1, 2, 2,activity);
			}
			activity.loginButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(activity, drawable_name));
			activity.loginButton.setTextColor(Color.WHITE);
			activity.loginButton.setTextSize(GlobalUtil.getFontSize(activity, 3).intValue());		
		}
		// False lets the click still reach the button.
		return false;
	}
}
