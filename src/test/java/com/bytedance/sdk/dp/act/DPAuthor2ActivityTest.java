/*
 * Opens the DP SDK's author page through DPAuthor2Activity.launch, then builds the activity from
 * the intent that call started. The tests check three things. The header shows the author's name
 * and works count, and following hides the follow button. The works list is requested from the
 * content service with the author's id. An author with an empty id closes the page at once.
 */
package com.bytedance.sdk.dp.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branolio.backend.Backend;
import com.branolio.calculator.net.BackendHost;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.proguard.author.AuthorTabParams;
import com.bytedance.sdk.dp.proguard.model.Feed;
import com.bytedance.sdk.dp.proguard.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DPAuthor2ActivityTest {

    /**
     * Initialises the SDK, launches the page for the given feed and user, and fails unless the
     * next intent started on the application targets DPAuthor2Activity. Building from that intent
     * hands its extras to the activity.
     */
    private DPAuthor2Activity open(Feed feed, User user) {
        DPSdk.init(RuntimeEnvironment.getApplication(), "app-id", new DPSdkConfig.Builder().build());
        DPAuthor2Activity.launch(feed, user, "draw", "click_avatar", new AuthorTabParams(), null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DPAuthor2Activity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(DPAuthor2Activity.class, started).setup().get();
    }

    @Test
    public void authorPageShowsNameAndWorksCount() {
        User author = new User("7", "小明");
        // The works count must show in the header as the works label followed by 12.
        author.setWorksCount(12);
        DPAuthor2Activity activity = open(new Feed(author), null);

        assertEquals("小明", ((TextView) activity.findViewById(R.id.ttdp_author2_hover_name)).getText().toString());
        assertEquals("作品 12", ((TextView) activity.findViewById(R.id.ttdp_author2_hover_works)).getText().toString());
        TextView follow = activity.findViewById(R.id.ttdp_author2_hover_follow);
        assertEquals("+关注", follow.getText().toString());

        // Following hides the follow button and sets the text of the separate follow view read
        // below.
        follow.performClick();
        assertEquals(View.GONE, follow.getVisibility());
        assertEquals("已关注", ((TextView) activity.findViewById(R.id.ttdp_view_author_follow_key)).getText().toString());
    }

    @Test
    public void authorPageListsTheWorksOfTheContentService() throws Exception {
        // The finally block clears BackendHost's property and stops the server whether or not the
        // wait succeeds.
        Backend server = Backend.start();
        System.setProperty(BackendHost.PROPERTY, server.url());
        try {
            DPAuthor2Activity activity = open(new Feed(new User("7", "理财小课堂")), null);
            View works = null;
            // Polls up to 50 times, each time sleeping 50 ms and advancing the main looper clock
            // by 50 ms. It stops once a TextView in the decor view shows the expected work title.
            for (int i = 0; i < 50 && works == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                works = find(activity.getWindow().getDecorView(), "公积金贷款额度怎么算");
            }
            assertTrue(works != null);
            // The first works request must carry author_id 7, the id of the User passed to open.
            assertEquals("7", server.received("dp-content.sdk.example/author/works").get(0).param("author_id"));
        } finally {
            System.clearProperty(BackendHost.PROPERTY);
            server.stop();
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals text; returns null if there is
     * none.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void authorWithoutIdClosesThePage() {
        // No feed is passed and the user is given an empty id. The activity must already be
        // finishing when setup returns.
        DPAuthor2Activity activity = open(null, new User("", "无名"));
        assertTrue(activity.isFinishing());
    }
}
