/*
 * Touch listener that switches the submit button's background between a pressed and a normal
 * drawable while the button is clickable. The drawable names come from GlobalUtil according to
 * orientation.
 */
package cc.recharge;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import cc.ezz.util.GlobalUtil;

/**
 * On touch listener for recharge button
 */
final class RechargeTouchListener implements View.OnTouchListener {
    private RechargeActivity activity;

    RechargeTouchListener(final RechargeActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        // Touches on a non-clickable button leave its background and text colour unchanged.
        if (this.activity.submitButton.isClickable()) {
            String drawName = "";
            // Down and move events pick the variant with middle argument 3, and up or cancel
            // restore the one with 2. The else-if condition is always true when reached, so
            // drawName is never left empty.
            if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL) {
                drawName = GlobalUtil.returnDrawAbleNameByOrientation(1, 3, 2, this.activity);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                drawName = GlobalUtil.returnDrawAbleNameByOrientation(1, 2, 2, this.activity);
            }

            this.activity.submitButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(this.activity, drawName));
            this.activity.submitButton.setTextColor(Color.WHITE);
        }

        // Returning false leaves the event unconsumed, so the button's click handling still runs.
        return false;
    }
}
