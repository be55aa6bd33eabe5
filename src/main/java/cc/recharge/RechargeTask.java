/*
 * Sends a recharge request of type 5 in the background, using the text in the activity's user name
 * and password fields. On the main thread it then either returns a successful result to the caller
 * or reports the failure. The request reuses trackid and uid from the activity's earlier
 * queryResult, which must not be null. Results pass through activity.lastQueryResult and
 * requestSent, not the AsyncTask return value.
 */
package cc.recharge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import cc.ezz.net.QueryApi;
import cc.ezz.net.QueryRequest;
import cc.ezz.util.GlobalUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Recharge AsyncTask
 */
final class RechargeTask extends AsyncTask {
    private RechargeActivity activity;

    RechargeTask(final RechargeActivity activity) {
        this.activity = activity;
    }


    @Override
    protected final Object doInBackground(final Object... params) {
        return this.requestRecharge();
    }

    @Override
    protected final void onPostExecute(final Object arg) {
        // Dismissed without a null check, so progressDialog must have been created before execute.
        this.activity.progressDialog.dismiss();
        if (this.activity.lastQueryResult != null) {
            // On status 200 the result is handed back as the activity result under
            // queryResult_recharge, and the screen closes. The intent names AccountActivity but is
            // only used as result data.
            if (this.activity.lastQueryResult.getQueryStatus().equals("200")) {
                Intent intent = new Intent(this.activity, AccountActivity.class);
                intent.putExtra("queryResult_recharge", this.activity.lastQueryResult);
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
            } else {
                this.activity.showLastError();
            }
        } else if (this.activity.requestSent) {
            Toast toast = Toast.makeText(this.activity.context,
                    "\u5bf9\u4e0d\u8d77\uff0c\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\uff01",
                    Toast.LENGTH_SHORT);
            toast.show();
        } else {
            GlobalUtil.alertNetwork(this.activity, false);
        }
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        super.onPostExecute(arg);
    }

    private Void requestRecharge() {
        String userName = this.activity.userNameEditText.getText().toString();
        String password = this.activity.passwordEditText.getText().toString();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // Cleared before sending so that a skipped or failed request is seen as null in
        // onPostExecute.
        this.activity.lastQueryResult = null;
        QueryRequest request = new QueryRequest(GlobalUtil.SID, this.activity.queryResult.getTrackid(), 5,
                this.activity.queryResult.getUid(), GlobalUtil.TRANSEQ, userName, password,
                "", format.format(new Date()));
        try {
            if (GlobalUtil.isConnectInternet(this.activity)) {
                // Marked before the call, so a thrown exception still leads to the server-error
                // toast rather than the network alert.
                this.activity.markRequestSent();
                this.activity.lastQueryResult = QueryApi.queryRecharge(request);
            }
        } catch (Exception e) {
        }
        return null;
    }
}
