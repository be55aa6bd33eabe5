/*
 * Sends the opening query, request type 0, describing the device and the purchase in the
 * background. On the main thread it opens LoginActivity on status 200, or passes the error status
 * to the activity's mainActivityClass. The result is exchanged through activity.queryResult and
 * requestSent. A null result ends the activity with a server-error toast if a request was sent, or
 * shows the network alert otherwise.
 */
package cc.recharge;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import cc.ezz.net.QueryClient;
import cc.ezz.net.QueryRequest;
import cc.ezz.util.GlobalUtil;

/**
 * AsyncTask to send query request
 */
final class WelcomeQueryTask extends AsyncTask {
    private WelcomeActivity activity;

    WelcomeQueryTask(final WelcomeActivity ctx) {
        this.activity = ctx;
    }

    @Override
    protected final Object doInBackground(final Object... params) {
        return this.sendQuery();
    }

    @Override
    protected final void onPostExecute(final Object arg) {
        // Success keeps WelcomeActivity open beneath LoginActivity, and only the error and
        // server-failure paths call finish. Their early returns also skip the orientation reset
        // and the super call.
        if (this.activity.queryResult != null) {
            if (this.activity.queryResult.getQueryStatus().equals("200")) {
                Intent intent = new Intent(this.activity, LoginActivity.class);
                intent.putExtra("queryResult", this.activity.queryResult);
                this.activity.startActivity(intent);
            } else {
                Intent intent = new Intent(this.activity, this.activity.mainActivityClass);
                intent.putExtra("errorCode", this.activity.queryResult.getQueryStatus());
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
            }
        } else if (this.activity.requestSent) {
            Toast toast = Toast.makeText(this.activity.context,
                    "\u5bf9\u4e0d\u8d77\uff0c\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\uff01",
                    Toast.LENGTH_SHORT);
            toast.show();
            this.activity.finish();
            return;
        } else {
            // Passes true to alertNetwork, where the other tasks pass false.
            GlobalUtil.alertNetwork(this.activity, true);
        }

        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        super.onPostExecute(arg);
    }

    /**
     * Unlike the other tasks, this one does not clear queryResult first, so a skipped or failed
     * request leaves whatever value the field already held.
     */
    private Void sendQuery() {
        try {
            if (GlobalUtil.isConnectInternet(this.activity)) {
                this.activity.markRequestSent();
                String ip = GlobalUtil.getLocalIpAddress();
                String phoneModel = Build.MODEL;
                String device = GlobalUtil.getLocationInfo(this.activity)[0];
                String model = GlobalUtil.getLocationInfo(this.activity)[1];
                // A single comma-joined string of commodity name, local IP, IMEI, phone model, two
                // values from getLocationInfo, game name and ITIME. No value is escaped, so a
                // comma inside any of them becomes an extra separator.
                String args = GlobalUtil.COMMODITY_NAME + "," + ip + "," + GlobalUtil.getImei(this.activity) + "," + phoneModel + "," + device + "," + model + "," + GlobalUtil.GAME_NAME + "," + GlobalUtil.ITIME;
                // RECHAGE_VALUE is turned into text by concatenating it with an empty string.
                // ITIME is used as the timestamp instead of the current time formatted as in the
                // other tasks.
                QueryRequest request = new QueryRequest(GlobalUtil.SID, "", 0, "",
                        GlobalUtil.TRANSEQ, GlobalUtil.RECHAGE_VALUE + "", args, "", GlobalUtil.ITIME);

                request.setMd5Info(GlobalUtil.MD5INFO);
                this.activity.queryResult = QueryClient.query(request);
            }
        } catch (Exception e) {
            // Failures are only printed, and onPostExecute then decides using whatever queryResult
            // and requestSent hold.
            e.printStackTrace();
        }

        return null;
    }
}
