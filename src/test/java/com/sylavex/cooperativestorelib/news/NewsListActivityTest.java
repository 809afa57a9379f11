/*
 * Opens NewsListActivity with a config naming one ad network and hands it categories and a
 * three-row task list through providerManager.deliver. It checks the adapter rows, the title, the
 * tab views and which ad view sits in the advert row. Clicking a tab sets currentCid and clears
 * newsAdapter. A second test checks that an unknown source, or a config that does not parse, still
 * shows every row and the title from the intent.
 */
package com.sylavex.cooperativestorelib.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sylavex.adview.BaseAdView;
import com.sylavex.adview.KsMaterialAdView;
import com.sylavex.cooperativestorelib.main.entity.TaskEntity;
import com.sylavex.news.NewsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {
    /**
     * Three rows: news with one empty image entry, an advert placeholder at index 1, and news that
     * claims three images but lists none.
     */
    private static final String TASKS = "[{\"type\":\"news\",\"title\":\"A\",\"cid\":\"1\",\"aid\":\"a1\",\"imgCount\":1,\"images\":[\"\"]},"
            + "{\"type\":\"advert\"},{\"type\":\"news\",\"title\":\"B\",\"imgCount\":3}]";

    /**
     * Puts the given network alone in sort and passes the same config both as the intent extra and
     * to deliver. The category JSON yields two tabs.
     */
    private NewsListActivity open(String network, String slots) {
        String config = "{\"taskTitle\":\"看资讯\",\"topDes\":\"tip\",\"cid\":\"1\",\"adConfig\":{\"sort\":[\"" + network + "\"]," + slots + "}}";
        Intent intent = new Intent().putExtra("json", config);
        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
        activity.providerManager.deliver(config, "[{\"name\":\"推荐\",\"cid\":\"1\"},{\"name\":\"科技\",\"cid\":\"2\"}]", TASKS);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsNewsWithOneInlineAdRowPerNetwork() {
        // (gdt rows need the GDT stand-in's NativeAdContainer/MediaView to inflate from XML)
        Class<?>[] expected = {KsMaterialAdView.class, BaseAdView.class};
        String[] networks = {"ks", "csj"};
        String[] slots = {"\"ks\":{\"configFlow\":{\"advertId\":\"101\"}}", "\"csj\":{\"configFlow\":{\"advertId\":\"c1\"}}"};
        for (int i = 0; i < networks.length; i++) {
            NewsListActivity activity = open(networks[i], slots[i]);
            NewsAdapter adapter = (NewsAdapter) activity.recyclerView.getAdapter();
            List<TaskEntity> rows = adapter.items;
            assertEquals(3, rows.size());
            assertEquals("看资讯", activity.titleView.getText().toString());
            // The network name is the failure message, so a mismatch shows which loop case failed.
            assertEquals(networks[i], expected[i], rows.get(1).adView.getClass());
            assertEquals(2, adapter.getDataViewType(1, rows.get(1)));
            // Only the advert row gets an ad view; news rows keep null.
            assertNull(rows.get(0).adView);
            assertEquals(2, activity.tabViews.size());
            // a tab click switches the category and reloads the list
            activity.tabViews.get(1).performClick();
            // The second tab's cid is "2", and a null newsAdapter shows that the list is rebuilt
            // for the new category.
            assertEquals("2", activity.currentCid);
            assertNull(activity.newsAdapter);
        }
    }

    @Test
    public void showsNewsForUnknownAdSourcesOrABadBatchConfig() {
        // xx has an empty slot and is not a network the list knows, yet all three rows still show.
        NewsListActivity activity = open("xx", "\"xx\":{}");
        assertEquals(3, ((NewsAdapter) activity.recyclerView.getAdapter()).items.size());
        Intent intent = new Intent().putExtra("json", "{\"taskTitle\":\"看资讯\"}");
        activity = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
        // "x" is not a JSON object and the category list is empty. Even so, the TASKS rows still
        // reach the adapter and the title still comes from the intent extra.
        activity.providerManager.deliver("x", "[]", TASKS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("看资讯", activity.titleView.getText().toString());
        assertEquals(3, ((NewsAdapter) activity.recyclerView.getAdapter()).items.size());
    }
}
