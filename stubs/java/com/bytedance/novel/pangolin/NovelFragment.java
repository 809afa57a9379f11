// Stand-in for the ByteDance Pangolin novel SDK (com.bytedance.novel.pangolin, not served): the novel tab. It opens a reader session
// (ReaderClient with the default providers) while it lives and releases it when destroyed. Its channel web page is
// joined to the web bridge (JsBridge, with the SDK's common handler): the page calls
// NovelJSBridge.call(method, paramsJson, callbackId) and gets novelCallback(callbackId, answer); events reach it
// as novelEvent(event, data). No book content service is reachable here, so no channel page is loaded, the session
// has no book and the page says so.
package com.bytedance.novel.pangolin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belnevio.reader.lib.BaseReaderPresenter;
import com.belnevio.reader.lib.ReaderClient;
import com.bytedance.novel.channel.JsBridge;
import com.bytedance.novel.proguard.BridgeResult;
import com.bytedance.novel.proguard.DataProvider;
import com.bytedance.novel.proguard.IndexProvider;
import com.bytedance.novel.proguard.JsContext;
import com.bytedance.novel.proguard.ReaderData;
import com.bytedance.novel.proguard.ReaderDependency;
import com.bytedance.novel.proguard.StatefulWebView;
import com.bytedance.sdk.bridge.js.spec.c;

import org.json.JSONException;
import org.json.JSONObject;

public class NovelFragment extends Fragment {
    private final Handler main = new Handler(Looper.getMainLooper());
    private ReaderClient readerClient;
    private WebView page;
    private JsBridge bridge;

    /** The channel page as the bridge's handlers see it. */
    class ChannelPage extends StatefulWebView {
        String state;

        ChannelPage(WebView webView) {
            super(webView);
        }

        @Override
        public void onEvent(String event, String data) {
            getWebView().evaluateJavascript("window.novelEvent && novelEvent(" + JSONObject.quote(event) + ","
                    + JSONObject.quote(data) + ")", null);
        }

        @Override
        public void setState(String state) {
            this.state = state;
        }

        @Override
        public boolean isVisible() {
            return isResumed() && NovelFragment.this.isVisible();
        }
    }

    /** What the channel page's script calls. */
    public class PageBridge {
        @JavascriptInterface
        public void call(final String method, final String params, final String callbackId) {
            main.post(() -> {
                JSONObject p;
                try {
                    p = new JSONObject(params == null ? "{}" : params);
                } catch (JSONException e) {
                    p = new JSONObject();
                }
                c ctx = new c(getActivity()) {
                    @Override
                    public void respond(BridgeResult result) {
                        answer(callbackId, result);
                    }
                };
                if (!bridge.call(method, p, ctx)) {
                    answer(callbackId, BridgeResult.create(new JSONObject(), "not supported: " + method));
                }
            });
        }
    }

    private void answer(String callbackId, BridgeResult result) {
        try {
            String json = new JSONObject().put("data", result.data).put("msg", result.message).toString();
            page.evaluateJavascript("window.novelCallback && novelCallback(" + JSONObject.quote(callbackId) + "," + json + ")", null);
        } catch (JSONException ignored) {
        }
    }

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
        FrameLayout root = new FrameLayout(inflater.getContext());
        page = new WebView(inflater.getContext());
        page.getSettings().setJavaScriptEnabled(true);
        page.addJavascriptInterface(new PageBridge(), "NovelJSBridge");
        bridge = new JsBridge(new JsContext(new ChannelPage(page), null));
        root.addView(page);
        TextView empty = new TextView(inflater.getContext());
        empty.setGravity(Gravity.CENTER);
        empty.setText("暂无小说内容");
        root.addView(empty);
        return root;
    }

    @Override
    public void onDestroyView() {
        page.destroy();
        super.onDestroyView();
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
