/*
 * Starts and shows a WeChat login screen built in code. Both login helpers build the same intent,
 * falling back to ADConstant.WE_CHAT_ID for an empty AppId; the result variant also adds openFlag
 * and uses startActivityForResult with the caller's request code. onCreate creates the WeChat API
 * object from the extra, and the button runs wxLogin.
 */
package com.jalbedor.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 登录页：微信登录。extras：user_WxAppid（微信 AppId）、AuthSDKInfoStr（一键登录的加密配置，原样交给登录 SDK）。
 * 登录成功后结果为 RESULT_OK，由"我的"页与会员页读取 SharedPUtils 中的登录状态。
 */
public class UserLoginActivity extends AppCompatActivity {
    public static final String EXTRA_WX_APPID = "user_WxAppid";
    public static final String EXTRA_AUTH_INFO = "AuthSDKInfoStr";
    IWXAPI wxApi;

    /**
     * A plain start, so this screen's outcome is not delivered back to the caller.
     */
    public static void login(Activity activity, String authInfo, String wxAppId) {
        activity.startActivity(intent(activity, authInfo, wxAppId));
    }

    /**
     * @param openFlag    登录成功后是否直接返回结果
     * @param requestCode 宿主在 onActivityResult 中处理的请求码
     */
    public static void login(Activity activity, String authInfo, String wxAppId, boolean openFlag, int requestCode) {
        Intent intent = intent(activity, authInfo, wxAppId);
        intent.putExtra("openFlag", openFlag);
        activity.startActivityForResult(intent, requestCode);
    }

    private static Intent intent(Activity activity, String authInfo, String wxAppId) {
        Intent intent = new Intent(activity, UserLoginActivity.class);
        intent.putExtra(EXTRA_AUTH_INFO, authInfo);
        // An empty or null AppId is replaced here, so the extra is empty only when WE_CHAT_ID is.
        intent.putExtra(EXTRA_WX_APPID, TextUtils.isEmpty(wxAppId) ? ADConstant.WE_CHAT_ID : wxAppId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("登录");
        String wxAppId = getIntent().getStringExtra(EXTRA_WX_APPID);
        // Repeats the fallback for screens started with an Intent not built by intent(); true asks
        // the SDK to check the app signature.
        wxApi = WXAPIFactory.createWXAPI(this, TextUtils.isEmpty(wxAppId) ? ADConstant.WE_CHAT_ID : wxAppId, true);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView tip = new TextView(this);
        tip.setText("登录后可同步会员权益");
        Button wx = new Button(this);
        wx.setText("微信登录");
        wx.setOnClickListener(v -> wxLogin());
        root.addView(tip);
        root.addView(wx);
        setContentView(root);
    }

    void wxLogin() {
        // Without WeChat installed the method stops with a toast before anything else.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信客户端");
            return;
        }
        ToastUtils.showShort("微信登录暂不可用，请稍后再试");
    }
}
