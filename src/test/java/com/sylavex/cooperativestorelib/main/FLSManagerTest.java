/*
 * Checks the welfare-centre flow. launchFLS starts FLSWebActivity and stores the device id and the
 * application on the FLSManager singleton, and the page shows the passed title. The page's Bridge
 * opens NewsListActivity, and taskComplete on the manager's listener makes the page load a
 * clientCallTaskComplete JavaScript URL. A second test checks that NewsDoneDialog with an unknown
 * ad source still reveals its close button.
 */
package com.sylavex.cooperativestorelib.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sylavex.adview.NewsDoneDialog;
import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.news.NewsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FLSManagerTest {

    @Test
    public void launchFLSOpensTheWelfareCentrePage() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument becomes the page title, which is checked once the page is built.
        FLSManager.getInstance().launchFLS(settings, "dev-1", "", "", "", "dev-1", "福利中心");

        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(FLSWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("dev-1", FLSManager.getInstance().getDeviceId());
        // The manager keeps the application, not the activity that was passed in.
        assertSame(settings.getApplication(), FLSManager.getInstance().application);

        // Reuses the started intent so the page receives the same extras that launchFLS put there.
        FLSWebActivity page = Robolectric.buildActivity(FLSWebActivity.class, started).setup().get();
        assertEquals("福利中心", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // the page opens the news list through its bridge and hears of completed tasks
        page.new Bridge().openNewsList("{\"cid\":\"1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NewsListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // By this point the manager holds a listener, and the completion reaches the page through
        // it.
        FLSManager.getInstance().taskListener.taskComplete("{\"aid\":\"a1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith("javascript:if(typeof clientCallTaskComplete"));
    }

    @Test
    public void theNewsDoneDialogShowsItsCloseButtonWhenNoAdSourceIsKnown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // bd is not a source this dialog loads, and the two seconds of looper time below outlast
        // twoCloseTime 1000.
        NewsDoneDialog dialog = new NewsDoneDialog(activity, CallbackEntity.transEntity(
                "{\"twoCloseTime\":1000,\"adConfig\":{\"sort\":[\"bd\"]}}"));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.hh_iv_close).getVisibility());
    }
}
