package com.jalbedor.snmi_sugg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.branolio.calculator.net.BackendHost;
import com.branolio.library.utils.callback.SuggestionCallBack;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SuggestionActivityTest {
    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty(BackendHost.PROPERTY);
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void feedbackAsOpenedFromSettingsIsSent() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        String[] sent = new String[1];
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[1024];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            sent[0] = URLDecoder.decode(body.toString("UTF-8"), "UTF-8");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty(BackendHost.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        // The extras SettingsActivity sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuggestionActivity.class)
                .putExtra("kfNumber", ADConstant.KF_NUMBER)
                .putExtra("clzName", SuggestionCallBack.class.getName());
        SuggestionActivity activity = Robolectric.buildActivity(SuggestionActivity.class, intent).setup().get();
        activity.contentEdit.setText("计算结果页希望能导出表格");
        activity.contactEdit.setText("13800000000");
        activity.submit.performClick();
        for (int i = 0; i < 150 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        assertTrue(sent[0].contains("content=计算结果页希望能导出表格"));
        assertTrue(sent[0].contains("contact=13800000000"));
    }

    @Test
    public void tooShortFeedbackIsNotSent() {
        SuggestionActivity activity = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        activity.contentEdit.setText("好");
        activity.submit.performClick();
        assertEquals(true, activity.submit.isEnabled());
    }
}
