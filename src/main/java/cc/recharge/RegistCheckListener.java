/*
 * Checkbox listener that re-runs RegistActivity.isInputValid on every check change. It enables the
 * register button with its active background and white text, or disables it with grey text.
 */
package cc.recharge;

import android.graphics.Color;
import android.widget.CompoundButton;

import cc.ezz.util.GlobalUtil;

/**
 * Checked change listener for regist
 */
final class RegistCheckListener implements CompoundButton.OnCheckedChangeListener {
    private RegistActivity activity;

    RegistCheckListener(final RegistActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        String drawName;
        // isChecked is not used here, so the decision rests entirely on isInputValid.
        if (this.activity.isInputValid()) {
            drawName = GlobalUtil.returnDrawAbleNameByOrientation(1, 2, 3, this.activity);
            this.activity.registButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(this.activity, drawName));
            this.activity.registButton.setTextColor(Color.WHITE);
            this.activity.registButton.setClickable(true);
        } else {
            // The disabled look uses middle argument 1 and also turns off clickability.
            // RegistButtonTouchListener then skips its pressed effect, and taps no longer reach
            // the click listener.
            drawName = GlobalUtil.returnDrawAbleNameByOrientation(1, 1, 3, this.activity);
            this.activity.registButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(this.activity, drawName));
            this.activity.registButton.setTextColor(Color.GRAY);
            this.activity.registButton.setClickable(false);
        }

    }
}
