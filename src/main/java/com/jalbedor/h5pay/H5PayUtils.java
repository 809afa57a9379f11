/*
 * Creates and checks H5 payment orders over HTTP. userToken reads the logged-in user's token from
 * local storage. pay posts the token, amount and pay type to createOrder and hands back the order
 * number and the pay-page link. queryPaid asks queryOrder whether an order is paid. Both requests
 * go through post, which unwraps the data object of a code-200 reply and delivers it, or null, on
 * the UI thread.
 */
package com.jalbedor.h5pay;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalbedor.login.ui.bean.UserBean;
import com.jalbedor.login.ui.utils.SharedPUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * H5 支付：用登录用户的 token 向支付服务下单，拿到订单号与支付页地址；支付结果以服务端查询为准
 */
public class H5PayUtils {
    /** 支付服务（占位域名） */
    static final String URL_BASE = "http://h5pay.example/api/pay/";
    /**
     * One shared client, so requests reuse its connection pool; connecting and reading each time
     * out after 10 seconds.
     */
    static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public enum PayType {
        /**
         * value is the payType string sent to the server.
         */
        WX("wxpay"), ALI("alipay");

        public final String value;

        PayType(String value) {
            this.value = value;
        }
    }

    /**
     * 各步骤的回调，均在主线程
     */
    public abstract static class CallBack {
        /**
         * Each hook does nothing by default, so callers override only the steps they need.
         */
        protected void userToken(@Nullable String token) {
        }

        protected void payNo(@Nullable String payNo) {
        }

        protected void pay(@Nullable String payLink) {
        }
    }

    /**
     * 当前登录用户的 token，未登录为 null
     */
    public static void userToken(CallBack callBack) {
        // Runs synchronously, so the callback fires on the calling thread; the token is null
        // unless a login is recorded and a stored user exists.
        String token = null;
        if (SharedPUtils.getUserSuccess(Utils.getApp())) {
            UserBean.User user = SharedPUtils.getUserLogin(Utils.getApp());
            if (user != null) {
                token = user.getToken();
            }
        }
        callBack.userToken(token);
    }

    /**
     * 下单：依次回调 payNo（订单号）与 pay（支付页地址）；失败时两者都为 null
     */
    public static void pay(PayType type, String token, String money, CallBack callBack) {
        // A null money is sent as an empty string, and the app package name is sent with every
        // order.
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("money", money == null ? "" : money)
                .add("payType", type.value)
                .add("pkg", AppUtils.getAppPackageName())
                .build();
        post("createOrder", body, json -> {
            // On any failure both callbacks still run, each with null, in the order payNo then
            // pay.
            String payNo = json == null ? null : string(json, "payNo");
            String payLink = json == null ? null : string(json, "payLink");
            callBack.payNo(payNo);
            callBack.pay(payLink);
        });
    }

    /**
     * 查询订单是否已支付；查询失败按未支付处理
     */
    public static void queryPaid(String payNo, PaidCallBack callBack) {
        // An empty order number is answered with false at once, on the calling thread, and no
        // request is made.
        if (TextUtils.isEmpty(payNo)) {
            callBack.onResult(false);
            return;
        }
        // A missing, null or false "paid" field all count as unpaid.
        post("queryOrder", new FormBody.Builder().add("payNo", payNo).build(), json ->
                callBack.onResult(json != null && json.has("paid") && !json.get("paid").isJsonNull()
                        && json.get("paid").getAsBoolean()));
    }

    public interface PaidCallBack {
        void onResult(boolean paid);
    }

    private interface JsonBack {
        void on(@Nullable JsonObject data);
    }

    private static String string(JsonObject json, String key) {
        // Returns null when the key is absent or holds JSON null.
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    /**
     * 返回 {"code":200,"data":{...}} 时回调 data，其余情况回调 null
     */
    private static void post(String path, FormBody body, JsonBack back) {
        Request request = new Request.Builder().url(com.branolio.calculator.net.BackendHost.url(URL_BASE + path)).post(body).build();
        // enqueue runs the call on OkHttp's own threads, so both outcomes switch back to the UI
        // thread before calling back.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ThreadUtils.runOnUiThread(() -> back.on(null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                JsonObject data = null;
                try {
                    // A non-2xx status, a body that is not a JSON object, a code other than 200 or
                    // a "data" that is not an object all leave data null; e.g.
                    // {"code":200,"data":{"payNo":"A1"}} yields {"payNo":"A1"}, while {"code":500}
                    // or {"code":200,"data":"x"} yields null.
                    if (response.isSuccessful() && response.body() != null) {
                        JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                        if (json.has("code") && json.get("code").getAsInt() == 200 && json.has("data")
                                && json.get("data").isJsonObject()) {
                            data = json.getAsJsonObject("data");
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    // Closed in finally so the connection is released even when parsing throws.
                    response.close();
                }
                // Copied to a final local because the lambda cannot capture data, which is
                // reassigned above.
                final JsonObject result = data;
                ThreadUtils.runOnUiThread(() -> back.on(result));
            }
        });
    }
}
