/*
 * Click handler that opens AgreementActivity with the registration query's system message as the
 * agreement text and a fixed title, under request code 6.
 */
package cc.recharge;

import android.content.Intent;
import android.view.View;

/**
 * OnClick listener for the service agreement
 */
final class AgreementClickListener implements View.OnClickListener {
    private RegistActivity activity;

    AgreementClickListener(final RegistActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View viewIn) {
        Intent intent = new Intent(this.activity, AgreementActivity.class);
        String agreementText = "";
        // Falls back to an empty string when there is no query result or it has no system message,
        // so the extra is never null.
        if (this.activity.queryResult != null) {
            if (this.activity.queryResult.getSysMsg() != null) {
                agreementText = this.activity.queryResult.getSysMsg();
            }
        }

        intent.putExtra("agreementText", agreementText);
        intent.putExtra("titleName", "\u670d\u52a1\u534f\u8bae");
        this.activity.startActivityForResult(intent, 6);
    }
}
