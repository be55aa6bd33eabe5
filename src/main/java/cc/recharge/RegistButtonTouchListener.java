/*
 * Touch listener that switches the register button's background between a pressed and a normal
 * drawable while the button is clickable. The drawable names come from GlobalUtil according to
 * orientation.
 */
package cc.recharge;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import cc.ezz.util.GlobalUtil;

/**
 * On touch listener for regist button
 */
final class RegistButtonTouchListener implements View.OnTouchListener {
    private RegistActivity activity;

    RegistButtonTouchListener(final RegistActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        // Once the form watchers make the button non-clickable, touches no longer change its look.
        if (this.activity.registButton.isClickable()) {
            String drawName = "";
            // Down and move events use middle argument 3, and up or cancel use 2, the same name
            // the watchers set for the enabled state. The else-if always holds when reached.
            if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL) {
                drawName = GlobalUtil.returnDrawAbleNameByOrientation(1, 3, 3, this.activity);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                drawName = GlobalUtil.returnDrawAbleNameByOrientation(1, 2, 3, this.activity);
            }

            this.activity.registButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(this.activity, drawName));
            this.activity.registButton.setTextColor(Color.WHITE);
        }

        // Returning false lets the click listener still receive the tap.
        return false;
    }
}
