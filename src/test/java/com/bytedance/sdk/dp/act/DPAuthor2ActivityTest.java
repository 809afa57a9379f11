package com.bytedance.sdk.dp.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class DPAuthor2ActivityTest {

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
        author.setWorksCount(12);
        DPAuthor2Activity activity = open(new Feed(author), null);

        assertEquals("小明", ((TextView) activity.findViewById(R.id.ttdp_author2_hover_name)).getText().toString());
        assertEquals("作品 12", ((TextView) activity.findViewById(R.id.ttdp_author2_hover_works)).getText().toString());
        TextView follow = activity.findViewById(R.id.ttdp_author2_hover_follow);
        assertEquals("+关注", follow.getText().toString());

        follow.performClick();
        assertEquals(View.GONE, follow.getVisibility());
        assertEquals("已关注", ((TextView) activity.findViewById(R.id.ttdp_view_author_follow_key)).getText().toString());
    }

    @Test
    public void authorWithoutIdClosesThePage() {
        DPAuthor2Activity activity = open(null, new User("", "无名"));
        assertTrue(activity.isFinishing());
    }
}
