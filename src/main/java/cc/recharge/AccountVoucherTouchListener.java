/*
 * Gives the account screen's recharge button a pressed background while touched and the released
 * one when the touch ends, keeping white text.
 */
package cc.recharge;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import cc.ezz.util.GlobalUtil;

/**
 * 账户界面充值按钮触摸监听器(用于按下效果)
 * 
 */
final class AccountVoucherTouchListener implements View.OnTouchListener  {
	
	private AccountActivity activity;
	
	AccountVoucherTouchListener(AccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (activity.rechargeButton.isClickable()) {
			String dName = "";
			// ACTION_OUTSIDE counts as a release here, along with ACTION_UP and ACTION_CANCEL; any
			// other action, such as a move, shows the pressed drawable.
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_CANCEL) {
				dName = GlobalUtil.returnDrawAbleNameByOrientation(2, 2, 1, activity);
			} else {
				dName = GlobalUtil.returnDrawAbleNameByOrientation(2, 3, 1, activity);
			}
			activity.rechargeButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(activity, dName));
			activity.rechargeButton.setTextColor(Color.WHITE);
		}
		// false leaves the touch to the button's own handling.
		return false;
	}

}
