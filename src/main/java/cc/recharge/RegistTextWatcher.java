package cc.recharge;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import cc.ezz.util.GlobalUtil;

/**
 * Text watcher that updates the register button state
 */
final class RegistTextWatcher implements TextWatcher {
    /**
     * The registration activity whose isInputValid result and registButton this watcher reads and
     * updates.
     */
    private RegistActivity activity;

    RegistTextWatcher(final RegistActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty, because the button update runs in onTextChanged.
     */
    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    /**
     * Runs on every change to the watched field, including setText calls. The decision comes from
     * the activity's validation of the whole form, not from the changed characters.
     */
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        String drawName;
        // Valid input gives the active drawable (middle argument 2), white text and a clickable
        // button.
        if (this.activity.isInputValid()) {
            drawName = GlobalUtil.returnDrawAbleNameByOrientation(1, 2, 3, this.activity);
            this.activity.registButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(this.activity, drawName));
            this.activity.registButton.setTextColor(Color.WHITE);
            this.activity.registButton.setClickable(true);
        } else {
            // Invalid input gives the drawable with middle argument 1 and grey text, and turns
            // clickability off. RegistButtonTouchListener then ignores touches, and clicks no
            // longer reach the submit listener.
            drawName = GlobalUtil.returnDrawAbleNameByOrientation(1, 1, 3, this.activity);
            this.activity.registButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(this.activity, drawName));
            this.activity.registButton.setTextColor(Color.GRAY);
            this.activity.registButton.setClickable(false);
        }

    }
}
