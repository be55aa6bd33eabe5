/*
 * Click handler that picks the query mode from whether the activity already has a user name, shows
 * a progress dialog that cannot be cancelled, and starts an AccountQueryTask in the background.
 */
package cc.recharge;

import android.app.ProgressDialog;
import android.view.View;

import cc.ezz.util.GlobalUtil;

/**
 * On click listener for recharge
 */
final class AccountRechargeListener implements View.OnClickListener {
    private AccountActivity activity;

    AccountRechargeListener(final AccountActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View viewIn) {
        // A non-empty user name selects mode 0 and an empty one selects mode 3. userName must not
        // be null, because equals is called on it.
        if (!this.activity.userName.equals("")) {
            this.activity.taskType = 0;
        } else {
            this.activity.taskType = 3;
        }

        GlobalUtil.setOritation(this.activity);
        this.activity.progressDialog = new ProgressDialog(this.activity);
        this.activity.progressDialog.setMessage("\u5361\u53f7\u5145\u503c...");
        this.activity.progressDialog.setCancelable(false);
        this.activity.progressDialog.show();

        (new AccountQueryTask(this.activity)).execute((Object[]) null);
    }
}
