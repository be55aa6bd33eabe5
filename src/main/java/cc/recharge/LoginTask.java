/*
 * Runs one of five login-screen requests, chosen by LoginActivity.taskType 0 to 4, on a background
 * thread and then routes the UI on the main thread. requestLogin clears lastQueryResult and builds
 * a timestamped QueryRequest. Only when the device is online does it set requestSent and store the
 * QueryApi response on the activity. onPostExecute reads that shared state: status "200" moves on,
 * another status shows the activity's error message, and a null result gives a server-error toast
 * or a network alert. Both phases read taskType, so it must not change while the task runs.
 */
package cc.recharge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.Toast;

import cc.ezz.net.QueryApi;
import cc.ezz.net.QueryRequest;
import cc.ezz.util.GlobalUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * AsyncTask to perform login tasks
 */
final class LoginTask extends AsyncTask {
    /**
     * The activity's fields carry the form inputs, the previous query result and the new response
     * between the background and main-thread phases.
     */
    private LoginActivity activity;

    LoginTask(final LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs off the main thread. The return value is always null, and the real outcome travels
     * through activity.lastQueryResult.
     */
    @Override
    protected final Object doInBackground(final Object... params) {
        return this.requestLogin();
    }

    /**
     * Every branch dismisses the progress dialog when one exists before it navigates or reports. A
     * taskType outside 0 to 4 only restores orientation.
     */
    @Override
    protected final void onPostExecute(final Object arg) {
        SharedPreferences prefs;
        SharedPreferences.Editor editor;
        // Mode 0: on success the credentials are saved or cleared, the typed user name is attached
        // to the result, and AccountActivity is started.
        if (this.activity.taskType == 0) {
            if (this.activity.lastQueryResult != null) {
                if (this.activity.lastQueryResult.getQueryStatus().equals("200")) {
                    if (this.activity.progressDialog != null) {
                        this.activity.progressDialog.dismiss();
                    }

                    // With remember on, the user name, password and flag go into the ezzsdk
                    // preferences. commit writes synchronously on the main thread.
                    if (this.activity.rememberPassword) {
                        prefs = this.activity.getSharedPreferences("ezzsdk", Context.MODE_PRIVATE);
                        editor = prefs.edit();
                        editor.putString("username", this.activity.userNameEditText.getText().toString());
                        editor.putString("password", this.activity.passwordEditText.getText().toString());
                        editor.putBoolean("remembers", this.activity.rememberPassword);
                        editor.commit();
                    } else if (!this.activity.getSharedPreferences("ezzsdk", Context.MODE_PRIVATE).getBoolean("remembers", false)) {
                        prefs = this.activity.getSharedPreferences("ezzsdk", Context.MODE_PRIVATE);
                        editor = prefs.edit();
                        editor.clear();
                        editor.commit();
                    }

                    // Set before the result is put into the intent, so AccountActivity receives
                    // the typed name with it.
                    this.activity.lastQueryResult.setUserName(this.activity.userNameEditText.getText().toString());
                    Intent intent = new Intent(this.activity, AccountActivity.class);
                    intent.putExtra("queryResult", this.activity.lastQueryResult);
                    this.activity.startActivity(intent);
                } else {
                    if (this.activity.progressDialog != null) {
                        this.activity.progressDialog.dismiss();
                    }

                    this.activity.showErrorMessage();
                }
            } else {
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                }

                // requestSent separates two cases. If a request went out but gave no result, a
                // server-error toast is shown. If no request was made because the device was
                // offline, the network alert is shown instead.
                if (this.activity.requestSent) {
                    Toast toast = Toast.makeText(this.activity.activityContext,
                            "\u5bf9\u4e0d\u8d77\uff0c\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\uff01",
                            Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    GlobalUtil.alertNetwork(this.activity, false);
                }
            }
        } else if (this.activity.taskType == 1) {
            // Mode 1: a "200" status opens RegistActivity for a result under request code 3,
            // passing the query result along.
            if (this.activity.lastQueryResult != null) {
                if (this.activity.lastQueryResult.getQueryStatus().equals("200")) {
                    if (this.activity.progressDialog != null) {
                        this.activity.progressDialog.dismiss();
                    }

                    Intent intent = new Intent(this.activity, RegistActivity.class);
                    intent.putExtra("queryResult", this.activity.lastQueryResult);
                    this.activity.startActivityForResult(intent, 3);
                } else {
                    if (this.activity.progressDialog != null) {
                        this.activity.progressDialog.dismiss();
                    }

                    this.activity.showErrorMessage();
                }
            } else {
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                }

                if (this.activity.requestSent) {
                    Toast toast = Toast.makeText(this.activity.activityContext,
                            "\u5bf9\u4e0d\u8d77\uff0c\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\uff01",
                            Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    GlobalUtil.alertNetwork(this.activity, false);
                }
            }
        } else if (this.activity.taskType == 2) {
            // Mode 2 is handled exactly like mode 1, including request code 3.
            if (this.activity.lastQueryResult != null) {
                if (this.activity.lastQueryResult.getQueryStatus().equals("200")) {
                    if (this.activity.progressDialog != null) {
                        this.activity.progressDialog.dismiss();
                    }

                    Intent intent = new Intent(this.activity, RegistActivity.class);
                    intent.putExtra("queryResult", this.activity.lastQueryResult);
                    this.activity.startActivityForResult(intent, 3);
                } else {
                    if (this.activity.progressDialog != null) {
                        this.activity.progressDialog.dismiss();
                    }

                    this.activity.showErrorMessage();
                }
            } else {
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                }

                if (this.activity.requestSent) {
                    Toast toast = Toast.makeText(this.activity.activityContext,
                            "\u5bf9\u4e0d\u8d77\uff0c\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\uff01",
                            Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    GlobalUtil.alertNetwork(this.activity, false);
                }
            }
        } else if (this.activity.taskType == 3) {
            // Mode 3 opens AccountActivity with an empty user name and isRecharge=true, instead of
            // the typed name used by mode 0.
            if (this.activity.lastQueryResult != null) {
                if (this.activity.lastQueryResult.getQueryStatus().equals("200")) {
                    if (this.activity.progressDialog != null) {
                        this.activity.progressDialog.dismiss();
                    }

                    this.activity.lastQueryResult.setUserName("");
                    Intent intent = new Intent(this.activity, AccountActivity.class);
                    intent.putExtra("queryResult", this.activity.lastQueryResult);
                    intent.putExtra("isRecharge", true);
                    this.activity.startActivity(intent);
                } else {
                    if (this.activity.progressDialog != null) {
                        this.activity.progressDialog.dismiss();
                    }

                    this.activity.showErrorMessage();
                }
            } else {
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                }

                if (this.activity.requestSent) {
                    Toast toast = Toast.makeText(this.activity.activityContext,
                            "\u5bf9\u4e0d\u8d77\uff0c\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\uff01",
                            Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    GlobalUtil.alertNetwork(this.activity, false);
                }
            }
        } else if (this.activity.taskType == 4) {
            // Mode 4 stays on this activity and, on success, rebuilds the screen in place rather
            // than navigating.
            if (this.activity.lastQueryResult != null) {
                if (this.activity.lastQueryResult.getQueryStatus().equals("200")) {
                    if (this.activity.progressDialog != null) {
                        this.activity.progressDialog.dismiss();
                    }

                    // Every container of the old form is emptied, inner ones before mainLayout.
                    // The new title, spacer, tab bar and form are then added to a bare layout.
                    this.activity.bodyLayout.removeAllViews();
                    this.activity.rightTab.removeAllViews();
                    this.activity.tabBarLayout.removeAllViews();
                    this.activity.scrollView.removeAllViews();
                    this.activity.leftTab.removeAllViews();
                    this.activity.mainLayout.removeAllViews();
                    this.activity.mainLayout.addView(GlobalUtil.initNewTitle(this.activity, "\u4e00\u5361\u901a\u767b\u5f55"));
                    // The spacer fills the width and is 10 pixels high, sitting between the title
                    // and the tab bar.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 10);
                    LinearLayout spacer = new LinearLayout(this.activity);
                    spacer.setLayoutParams(params);
                    this.activity.mainLayout.addView(spacer);
                    this.activity.mainLayout.addView(this.activity.createTabBar(this.activity, "\u767b\u5f55\u4f1a\u5458", "\u4e00\u5361\u901a\u5145\u503c", false));
                    this.activity.mainLayout.addView(this.activity.createFormView(false));
                } else {
                    if (this.activity.progressDialog != null) {
                        this.activity.progressDialog.dismiss();
                    }

                    this.activity.showErrorMessage();
                }
            } else {
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                }

                if (this.activity.requestSent) {
                    Toast toast = Toast.makeText(this.activity.activityContext,
                            "\u5bf9\u4e0d\u8d77\uff0c\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\uff01",
                            Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    GlobalUtil.alertNetwork(this.activity, false);
                }
            }
        }

        // Reset to unspecified after every mode, including unknown ones, so the screen can rotate
        // again once the request is finished.
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        super.onPostExecute(arg);
    }

    /**
     * Builds and sends the request for the current mode. Every QueryRequest gets SID and TRANSEQ,
     * plus the trackid of the activity's earlier queryResult (empty when there is none). It also
     * gets the current local time formatted as yyyyMMddHHmmss, 14 digits from year to second.
     */
    private Void requestLogin() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // Cleared first so that a skipped or failed request leaves null, which onPostExecute
        // treats as no response.
        this.activity.lastQueryResult = null;
        if (this.activity.taskType == 0) {
            String uid = "";
            String trackid = "";
            if (this.activity.queryResult != null) {
                trackid = this.activity.queryResult.getTrackid();
            }

            // Mode 0 sends request type 1 with an empty uid and the typed user name and password,
            // through queryLogin.
            QueryRequest request = new QueryRequest(GlobalUtil.SID, trackid, 1, uid,
                    GlobalUtil.TRANSEQ, this.activity.userNameEditText.getText().toString(), this.activity.passwordEditText.getText().toString(),
                    "", format.format(new Date()));

            try {
                // Offline devices send nothing. Exceptions are swallowed, so a failure during the
                // call leaves lastQueryResult null with requestSent already true. This task only
                // ever sets requestSent to true and never clears it.
                if (GlobalUtil.isConnectInternet(this.activity)) {
                    this.activity.requestSent = true;
                    this.activity.lastQueryResult = QueryApi.queryLogin(request);
                }
            } catch (Exception e) {
            }
        } else {
            QueryRequest request;
            String trackid = "";
            if (this.activity.taskType == 1) {
                if (this.activity.queryResult != null) {
                    trackid = this.activity.queryResult.getTrackid();
                }

                // Mode 1 sends request type 3 through querySigned. It passes the literal strings
                // "1" and "psw" where mode 0 passes the typed user name and password.
                request = new QueryRequest(GlobalUtil.SID, trackid, 3,
                        "", GlobalUtil.TRANSEQ, "1", "psw", "", format.format(new Date()));

                try {
                    if (GlobalUtil.isConnectInternet(this.activity)) {
                        this.activity.requestSent = true;
                        this.activity.lastQueryResult = QueryApi.querySigned(request);
                    }
                } catch (Exception e) {
                }
            } else if (this.activity.taskType == 2) {
                if (this.activity.queryResult != null) {
                    trackid = this.activity.queryResult.getTrackid();
                }

                // Same request as mode 1.
                request = new QueryRequest(GlobalUtil.SID, trackid, 3, "",
                        GlobalUtil.TRANSEQ, "1", "psw", "", format.format(new Date()));

                try {
                    if (GlobalUtil.isConnectInternet(this.activity)) {
                        this.activity.requestSent = true;
                        this.activity.lastQueryResult = QueryApi.querySigned(request);
                    }
                } catch (Exception e) {
                }
            } else if (this.activity.taskType == 3) {
                if (this.activity.queryResult != null) {
                    trackid = this.activity.queryResult.getTrackid();
                }

                // Mode 3 sends request type 7 with the typed user name and password, through
                // queryLogin like mode 0.
                request = new QueryRequest(GlobalUtil.SID, trackid, 7, "",
                        GlobalUtil.TRANSEQ, this.activity.userNameEditText.getText().toString(), this.activity.passwordEditText.getText().toString(), "",
                        format.format(new Date()));

                try {
                    if (GlobalUtil.isConnectInternet(this.activity)) {
                        this.activity.requestSent = true;
                        this.activity.lastQueryResult = QueryApi.queryLogin(request);
                    }
                } catch (Exception e) {
                }
            } else if (this.activity.taskType == 4) {
                if (this.activity.queryResult != null) {
                    trackid = this.activity.queryResult.getTrackid();
                }

                // Mode 4 sends request type 3 through querySigned, with the literal "2" and an
                // empty string in the positions that mode 1 fills with "1" and "psw".
                request = new QueryRequest(GlobalUtil.SID, trackid, 3, "",
                        GlobalUtil.TRANSEQ, "2", "", "", format.format(new Date()));

                try {
                    if (GlobalUtil.isConnectInternet(this.activity)) {
                        this.activity.requestSent = true;
                        this.activity.lastQueryResult = QueryApi.querySigned(request);
                    }
                } catch (Exception e) {
                }
            }
        }

        return null;
    }
}
