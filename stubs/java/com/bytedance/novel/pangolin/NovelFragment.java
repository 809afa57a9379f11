// Stand-in for the ByteDance Pangolin novel SDK (com.bytedance.novel.pangolin, not served): the novel tab. It opens a reader session
// (ReaderClient with the default providers) while it lives and releases it when destroyed. No book content service
// is reachable here, so the session has no book and the page says so.
package com.bytedance.novel.pangolin;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belnevio.reader.lib.BaseReaderPresenter;
import com.belnevio.reader.lib.ReaderClient;
import com.bytedance.novel.proguard.DataProvider;
import com.bytedance.novel.proguard.IndexProvider;
import com.bytedance.novel.proguard.ReaderData;
import com.bytedance.novel.proguard.ReaderDependency;

public class NovelFragment extends Fragment {
    private ReaderClient readerClient;

    /** What the session knows of its book: nothing, with no content service. */
    static class BookInfo implements ReaderData {
        int type;

        @Override
        public void reset(ReaderData other) {
            type = other.getType();
        }

        @Override
        public int getType() {
            return type;
        }
    }

    static class BookInfoPresenter extends BaseReaderPresenter<BookInfo> {
        BookInfoPresenter() {
            data = new BookInfo();
        }
    }

    public ReaderClient getReaderClient() {
        return readerClient;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readerClient = new ReaderClient.Builder(requireContext().getApplicationContext())
                .setIndexProvider(new IndexProvider() {
                })
                .setDataProvider(new DataProvider() {
                })
                .setBookInfoProvider(new BookInfoPresenter())
                .setReaderDependency(new ReaderDependency() {
                })
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView empty = new TextView(inflater.getContext());
        empty.setGravity(Gravity.CENTER);
        empty.setText("暂无小说内容");
        return empty;
    }

    @Override
    public void onDestroy() {
        if (readerClient != null) {
            readerClient.release();
            readerClient = null;
        }
        super.onDestroy();
    }
}
