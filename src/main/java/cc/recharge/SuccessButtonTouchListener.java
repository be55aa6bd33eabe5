/*
 * Swaps the success screen's return button between pressed and released backgrounds during a
 * touch; unlike the other touch listeners it leaves the text color alone.
 */
package cc.recharge;

import android.view.MotionEvent;
import android.view.View;

import cc.ezz.util.GlobalUtil;

/**
 * 充值成功返回按钮触摸监听器
 * 
 */
final class SuccessButtonTouchListener implements View.OnTouchListener {
	
	private SuccessActivity activity;

	SuccessButtonTouchListener(SuccessActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (activity.returnGameButton.isClickable()) {
			String dName = "";
			// ACTION_UP or a cancelled touch restores the normal look.
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				dName = GlobalUtil.returnDrawAbleNameByOrientation(3, 2, 3, activity);
			} else {
				dName = GlobalUtil.returnDrawAbleNameByOrientation(3, 3, 3, activity);
			}
			activity.returnGameButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(activity, dName));
		}
		// false lets the button's own click handling run.
		return false;
	}
}
