/*
 * Full-screen new-user reward dialog, shown at most once on the top activity through the static
 * init gate. Its card button sends signed-in users to the task activity and everyone else to a
 * login screen; the close button only dismisses. Both the dialog showing and each card path report
 * an event through ApiUtils. Whether it may still appear is stored in SPStaticUtils under
 * NewUserMoneyDialog_show.
 */
package com.branolio.calculator.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.branolio.calculator.R;
import com.jalbedor.baselibrary.utils.ApiUtils;
import com.jalbedor.login.ui.UserLoginActivity;
import com.jalbedor.login.ui.utils.SharedPUtils;
import com.jalbedor.sm_fl.activity.HomaMainActivity;

public class NewUserMoneyDialog extends Dialog implements View.OnClickListener {


    public NewUserMoneyDialog(Context context) {
        super(context, R.style.msDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_user_money);
        Window window = getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT, so the window fills the screen in both directions.
            window.setLayout(-1, -1);
        }
        findViewById(R.id.money_close).setOnClickListener(this);
        findViewById(R.id.money_card).setOnClickListener(this);
        // Runs once for each dialog instance that init creates and shows.
        ApiUtils.report("new_user_money", "show");
    }

    /**
     * Returns silently unless there is a top activity, is_open_ad is true, the user is not VIP and
     * the stored show flag is still true, which is its default.
     */
    public static void init() {
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }
        if (!SPStaticUtils.getBoolean("is_open_ad", false)) {
            return;
        }
        if (SharedPUtils.getIsVip(topActivity)) {
            return;
        }
        if (!SPStaticUtils.getBoolean("NewUserMoneyDialog_show", true)) {
            return;
        }
        // The flag is cleared before the sign-in check, so a user who is already signed in also
        // uses up the single chance.
        SPStaticUtils.put("NewUserMoneyDialog_show", false);
        if (SharedPUtils.getUserSuccess(topActivity)) {
            return;
        }
        new NewUserMoneyDialog(topActivity).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.money_card:
                // Not signed in yet: sign in first (result 10011 then opens the task centre).
                if (SharedPUtils.getUserSuccess(getContext())) {
                    ueer_task();
                } else {
                    user_Login();
                }
                break;
            case R.id.money_close:
                break;
        }
        // Every click on either button closes the dialog after its action.
        dismiss();
    }

    private void user_Login() {
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }
        String encodedParam = "n0l3eb/voRRW7nE2Qo21LkU+/EN3SBs3LDjZPlzWxH7UV2kAtqkboFquzPkrtNyVxnEeEgNRtpsZwhFLIYMVWkoqMPfhoXs+Gxg3fbtqQAiumOJ9UfDl5ZyuFZ0DZ52XLI/0Z9VMQNl4s2Xqeztz/1HBospzxV3LrsZvvgkewtq7b++anjWc2bc54OGVn5LXqpysVFsS0cGKak+Y3dQFNikWYWmlQCsaxCovRpU0p7LMLN6tTCbvhR2UU51QheM0FB8RXCw6W3fuX/Vi7rBvslkkv9I0gnlu+iTUkKLUogSOkiQFTu2HSjezKGBP/B05";
        String id = "";
        boolean openFlag = true;
        // Login starts with an empty id and openFlag set to true.
        UserLoginActivity.login(topActivity, encodedParam, id, openFlag, 10011);
        ApiUtils.report("long_open", "newUser");
    }

    private void ueer_task() {
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }
        // The task activity opens from the current top activity, not from the dialog's context,
        // and nothing happens when there is none.
        topActivity.startActivity(new Intent(topActivity, HomaMainActivity.class));
        ApiUtils.report("long_open", "task");
    }
}
