/*
 * Robolectric tests of ReaderClient's builder and release. The shared builder wires empty index
 * and data providers, a presenter holding a Book, and a dependency that logs each event with its
 * reader_type into events. The tests then check what release writes to the reader config and which
 * events fire.
 */
package com.belnevio.reader.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.bytedance.novel.proguard.DataProvider;
import com.bytedance.novel.proguard.DefaultReaderConfig;
import com.bytedance.novel.proguard.IndexProvider;
import com.bytedance.novel.proguard.ReaderConfig;
import com.bytedance.novel.proguard.ReaderData;
import com.bytedance.novel.proguard.ReaderDependency;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReaderClientTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    static class Book implements ReaderData {
        /**
         * Type 2 is what every logged event carries as reader_type in the first test; reset copies
         * another data's type.
         */
        int type = 2;

        @Override
        public void reset(ReaderData other) {
            type = other.getType();
        }

        @Override
        public int getType() {
            return type;
        }
    }

    static class BookPresenter extends BaseReaderPresenter<Book> {
        BookPresenter() {
            data = new Book();
        }
    }

    /**
     * Each call returns a fresh builder, and the tests add their own config before build.
     */
    private ReaderClient.Builder builder() {
        return new ReaderClient.Builder(context)
                .setIndexProvider(new IndexProvider() {
                })
                .setDataProvider(new DataProvider() {
                })
                .setBookInfoProvider(new BookPresenter())
                .setReaderDependency(new ReaderDependency() {
                    @Override
                    public void onEvent(String event, JSONObject params) {
                        events.add(event + " " + params.optInt("reader_type"));
                    }
                });
    }

    @Test
    public void releasedClientRecordsLastPositionAndNextConfigRestoresIt() {
        DefaultReaderConfig config = new DefaultReaderConfig(context);
        ReaderClient client = builder().setReaderConfig(config).build();
        // The position is set only after build, so release must read it from the config at release
        // time.
        config.setLastPosition(42);
        client.release();

        assertTrue(client.isDestroyed());
        // A second DefaultReaderConfig for the same context reads 42, so the value outlives the
        // config object that wrote it.
        assertEquals(42, new DefaultReaderConfig(context).getLastPosition());
        assertEquals("[reader_sdk_launch 2, reader_sdk_stay 2]", events.toString());
    }

    @Test
    public void releaseRecordsOnlyWhenConfigAsks() {
        final List<Integer> written = new ArrayList<>();
        // A one-element array lets the test flip the flag after the anonymous config has captured
        // it.
        final boolean[] record = {false};
        ReaderConfig config = new ReaderConfig() {
            @Override
            public boolean isRecordProgress() {
                return record[0];
            }

            @Override
            public int getLastPosition() {
                return 7;
            }

            @Override
            public void setLastPosition(int position) {
                written.add(position);
            }
        };
        builder().setReaderConfig(config).build().release();
        // With record false, release must not call setLastPosition.
        assertTrue(written.isEmpty());
        record[0] = true;
        builder().setReaderConfig(config).build().release();
        // Once recording is on, release writes back what getLastPosition returns, which is 7.
        assertEquals("[7]", written.toString());
    }

    @Test
    public void buildWithoutIndexProviderFails() {
        try {
            // No providers are set, and build must fail on the index provider first, with exactly
            // this message.
            new ReaderClient.Builder(context).build();
            fail();
        } catch (RuntimeException e) {
            assertEquals("indexProvider cannot be null", e.getMessage());
        }
    }
}
