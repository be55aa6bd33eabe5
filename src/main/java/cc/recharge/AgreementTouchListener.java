/*
 * Swaps the agreement screen's return button background on touch: any action other than up or
 * cancel picks drawable variant 3, up or cancel picks variant 2, and the text is kept white either
 * way.
 */
package cc.recharge;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import cc.ezz.util.GlobalUtil;

/**返回按钮按下与抬起时切换背景*/
final class AgreementTouchListener implements View.OnTouchListener {
	
	/**持有AgreementActivity类的实例*/
	private AgreementActivity activity;
	
	/**创建AgreementTouchListener的实例*/
	AgreementTouchListener(AgreementActivity activity) {
		this.activity = activity;
	}
	
	public final boolean onTouch(View v, MotionEvent event) {
		
		String drawable_name = "";
		if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL) {
			// The middle argument is the only one that changes between the two states; the first
			// and last stay 1 and 2.
			drawable_name = GlobalUtil.returnDrawAbleNameByOrientation(
					1,
					3,
					2, activity);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			drawable_name = GlobalUtil.returnDrawAbleNameByOrientation(
					1,
					2,
					2, activity);

		}
		activity.returnButton.setBackgroundDrawable(GlobalUtil
				.getDrawbleByName(activity, drawable_name));
		activity.returnButton.setTextColor(Color.WHITE);
		// Returning false leaves the event unconsumed, so the button still gets its normal click
		// handling after the background change.
		return false;
	}
}
