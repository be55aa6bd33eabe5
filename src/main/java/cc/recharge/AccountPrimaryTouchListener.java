/*
 * Swaps the account screen's pay button between a pressed and a released background during a touch
 * and keeps its text white.
 */
package cc.recharge;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import cc.ezz.util.GlobalUtil;

/**
 * 账户界面支付按钮触摸监听器(用于按下效果)
 */
final class AccountPrimaryTouchListener  implements View.OnTouchListener  {
	
	private AccountActivity activity;
	
	AccountPrimaryTouchListener(AccountActivity activity){
		this.activity=activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Only a clickable pay button changes look; otherwise the touch leaves the button
		// untouched.
		if (activity.payButton.isClickable()) {
			String dName = "";
			// ACTION_UP or a cancelled touch restores the normal look; any other action shows the pressed look.
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) { 
				dName = GlobalUtil.returnDrawAbleNameByOrientation(1,2, 2, activity);
			} else {
				dName = GlobalUtil.returnDrawAbleNameByOrientation(1,3, 2, activity);
			}
			activity.payButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(activity, dName));
			activity.payButton.setTextColor(Color.WHITE);
		}
		// Returning false leaves the event unconsumed, so the button's own click handling still
		// runs.
		return false;
	}
}
