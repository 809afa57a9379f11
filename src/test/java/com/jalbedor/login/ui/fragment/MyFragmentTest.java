/*
 * Opens MainCalculateActivity, switches to the My tab through rb_my and checks the account area.
 * When logged out, the user name shows the login prompt and tapping it starts UserLoginActivity.
 * When logged in with lifetime VIP and a far-future expiry, the logout button must clear the VIP
 * flags, the login flag and the stored expiry in SharedPUtils.
 */
package com.jalbedor.login.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.branolio.calculator.ui.home.MainCalculateActivity;
import com.jalbedor.lib.R;
import com.jalbedor.login.ui.UserLoginActivity;
import com.jalbedor.login.ui.utils.SharedPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void clean() {
        Utils.init(RuntimeEnvironment.getApplication());
        SPStaticUtils.clear();
    }

    /**
     * Idling after the click lets posted work from the tab switch run before callers look up the
     * My tab's views.
     */
    private MainCalculateActivity openMyTab() {
        MainCalculateActivity activity = Robolectric.buildActivity(MainCalculateActivity.class).setup().get();
        activity.findViewById(R.id.rb_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void loggedOutMyTabOpensTheLoginPage() {
        MainCalculateActivity activity = openMyTab();
        TextView name = activity.findViewById(R.id.my_user_name);
        // This exact text is expected in the name field when no user is stored; clicking the field
        // must start the login page.
        assertEquals("点击登录", name.getText().toString());
        name.performClick();
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheVipState() {
        SharedPUtils.setUserSuccess(app, true);
        SharedPUtils.setIsVip(app, true);
        SharedPUtils.setIsVipLife(app, true);
        // Every VIP field is set first so the logout has something to clear, and the expiry lies
        // far enough ahead that it cannot already count as expired.
        SharedPUtils.setVipExpire(app, "2099-01-01 00:00:00");
        MainCalculateActivity activity = openMyTab();
        activity.findViewById(R.id.my_logout).performClick();
        // The looper is idled so any posted part of the logout finishes before the stored values
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SharedPUtils.getIsVip(app));
        assertFalse(SharedPUtils.getIsVipLife(app));
        assertFalse(SharedPUtils.getUserSuccess(app));
        // The expiry must end up as an empty string rather than null, since isEmpty is called on
        // it.
        assertTrue(SharedPUtils.getVipExpire(app).isEmpty());
    }
}
