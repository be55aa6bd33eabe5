/*
 * Checks the trimmed registration fields in order: user name, then password, then confirmation. On
 * the first rule that fails it shows that rule's message in red on errorTextView. If all three
 * pass, it locks orientation, shows a progress dialog that cannot be cancelled, and starts
 * RegisterTask.
 */
package cc.recharge;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.View;

import cc.ezz.util.GlobalUtil;

import java.util.regex.Pattern;

/**
 * On click listener for register submit
 */
final class RegistSubmitListener implements View.OnClickListener {
    private RegistActivity activity;

    RegistSubmitListener(final RegistActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View viewIn) {
        String userName = this.activity.userNameEditText.getText().toString().trim();
        String password = this.activity.passwordEditText.getText().toString().trim();
        String confirmPassword = this.activity.confirmPasswordEditText.getText().toString().trim();

        if (Pattern.compile("^[a-z0-9A-Z_]([-|\\.]?[a-z0-9A-Z_])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$").matcher(userName).matches() || Pattern.compile("^(13[0-9]|15[0-9]|180|181|182|183|184|185|186|187|188|189)\\d{8}$").matcher(userName).matches()) {
            // The password must contain only ASCII letters and digits and be at least 6 long.
            // abc123 passes, while abc12 (too short) and abc_123 (underscore) fail.
            if (Pattern.compile("^[A-Za-z0-9]+$").matcher(password).matches() && password.length() >= 6) {
                // Both values were trimmed, so leading or trailing spaces alone do not cause a
                // mismatch.
                if (confirmPassword.equals(password)) {
                    GlobalUtil.setOritation(this.activity);
                    this.activity.progressDialog = new ProgressDialog(this.activity);
                    this.activity.progressDialog.setMessage("\u6b63\u5728\u6ce8\u518c\u65b0\u7528\u6237...");
                    this.activity.progressDialog.setCancelable(false);
                    this.activity.progressDialog.show();
                    new RegisterTask(this.activity).execute((Object[]) null);
                } else {
                    this.activity.errorTextView.setTextColor(Color.RED);
                    this.activity.errorTextView.setText("\u4e24\u6b21\u5bc6\u7801\u8f93\u5165\u4e0d\u540c");
                }
            } else {
                this.activity.errorTextView.setTextColor(Color.RED);
                this.activity.errorTextView.setText("\u5bc6\u7801\u8f93\u5165\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            }
        } else {
            this.activity.errorTextView.setTextColor(Color.RED);
            this.activity.errorTextView.setText("\u7528\u6237\u540d\u8f93\u5165\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
        }

    }
}
