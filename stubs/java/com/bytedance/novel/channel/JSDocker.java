// Stand-in for the ByteDance novel SDK web bridge (not served): the host-side proxies the bridge
// handlers use (reporting, web UI, network). There is none until the host installs one.
package com.bytedance.novel.channel;

import android.app.Activity;

import com.bytedance.novel.proguard.NetworkRequest;

import org.json.JSONObject;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class JSDocker {
    public interface ReportProxy {
        void report(String event, JSONObject params);
    }

    public interface WebUIProxy {
        void showAlert(Activity activity, String title, String message, String confirmText, String cancelText,
                       Function0<Unit> onConfirm, Function0<Unit> onCancel);

        void showToast(String text, String iconType);

        Map<String, String> extraParams();
    }

    public interface NetworkProxy {
        void send(NetworkRequest request);
    }

    private static JSDocker instance;
    private final ReportProxy reportProxy;
    private final WebUIProxy webUIProxy;
    private final NetworkProxy networkProxy;

    public JSDocker(ReportProxy reportProxy, WebUIProxy webUIProxy, NetworkProxy networkProxy) {
        this.reportProxy = reportProxy;
        this.webUIProxy = webUIProxy;
        this.networkProxy = networkProxy;
    }

    public static JSDocker getInstance() {
        return instance;
    }

    public static void setInstance(JSDocker docker) {
        instance = docker;
    }

    public ReportProxy getReportProxy() {
        return reportProxy;
    }

    public WebUIProxy getWebUIProxy() {
        return webUIProxy;
    }

    public NetworkProxy getNetworkProxy() {
        return networkProxy;
    }
}
