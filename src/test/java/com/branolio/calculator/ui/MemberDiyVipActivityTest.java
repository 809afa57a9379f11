package com.branolio.calculator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.branolio.calculator.R;
import com.branolio.calculator.net.BackendHost;
import com.branolio.calculator.util.SlVideoSDKCallBack;
import com.jalbedor.login.ui.utils.SharedPUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MemberDiyVipActivityTest {
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /** The VIP server: two plans, one privilege, one coupon (5 off from 10); nothing is ever paid. */
    private static String answer(String path) {
        if (path.endsWith("getAppUserIsFreeEncry")) return "{\"code\":200,\"data\":{\"isLogin\":false,\"isOpen\":true}}";
        if (path.endsWith("DeviceRegist")) return "{\"code\":200,\"token\":\"tk\",\"userid\":\"u1\"}";
        if (path.endsWith("getprices")) return "{\"code\":200,\"detail\":[{\"goodsId\":\"m\",\"goodsName\":\"月度会员\","
                + "\"priceNow\":18,\"price\":30},{\"goodsId\":\"y\",\"goodsName\":\"年度会员\",\"priceNow\":68,\"price\":120}]}";
        if (path.contains("GetVIP_")) return "{\"code\":200,\"detail\":[{\"title\":\"免广告\",\"description\":\"全部广告不再显示\"}]}";
        if (path.endsWith("GetTicketListByPkgName")) return "{\"code\":200,\"detail\":[{\"ticketId\":\"c1\"}]}";
        if (path.endsWith("GetTicketListByUser")) return "{\"code\":200,\"detail\":[{\"isUsed\":false,\"money\":5,"
                + "\"ticketInfos\":{\"ticketId\":\"c1\",\"trigerMoney\":10,\"validEnd\":\"20991231 23:59:59\"}}]}";
        if (path.endsWith("AliVIPPay")) return "{\"code\":200,\"tradeNo\":\"T1\",\"detail\":\"order-info\"}";
        return "{\"code\":0}";
    }

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        SPStaticUtils.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            paths.add(path);
            byte[] bytes = answer(path).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty(BackendHost.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty(BackendHost.PROPERTY);
        server.stop(0);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Opened as the splash's no-ad button opens it. */
    private MemberDiyVipActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberDiyVipActivity.class)
                .putExtra("kfNumber", "kf").putExtra("clsName", SlVideoSDKCallBack.class.getName());
        MemberDiyVipActivity activity = Robolectric.buildActivity(MemberDiyVipActivity.class, intent).setup().get();
        TextView coupon = activity.findViewById(R.id.meber_number_text);
        waitFor(() -> coupon.getText().toString().contains("减5.0"));
        return activity;
    }

    @Test
    public void purchaseListsServerPricesAndEndsUnpaidWithVipOff() throws Exception {
        MemberDiyVipActivity activity = open();
        RecyclerView plans = activity.findViewById(R.id.recycler_view);
        assertEquals(2, plans.getAdapter().getItemCount());
        activity.findViewById(R.id.buy_vip_btn).performClick();
        waitFor(() -> paths.stream().anyMatch(p -> p.endsWith("AliVIPPay")));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SharedPUtils.getIsVip(activity));
        assertFalse(paths.stream().anyMatch(p -> p.endsWith("QueryTran")));
    }

    @Test
    public void backWithoutVipShowsTheGiveUpDialog() throws Exception {
        MemberDiyVipActivity activity = open();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }
}
