/*
 * Builds a feedback form in code, posts its text as a form to a feedback endpoint, and handles the
 * outcome on the UI thread. The submit button stays disabled while a request is pending and is
 * re-enabled only on failure. On success, an optional class named by the "clzName" extra is
 * instantiated and given the submitted text, and then the activity closes. A "kfNumber" extra adds
 * a tappable line that opens the customer-service dialog.
 */
package com.jalbedor.snmi_sugg;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalbedor.baselibrary.utils.UtilsHelp;
import com.jalbedor.snmi_sugg.view.AdvisoryKfDialog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 意见反馈。extras：kfNumber（客服号）、clzName（提交成功后回调的类名，实现 OnSuggestionListener）
 */
public class SuggestionActivity extends AppCompatActivity {
    /** 反馈接口（占位域名） */
    static final String URL_SUGGEST = "http://feedback.example/api/suggestion/submit";
    /**
     * Shared by all instances, so every submission reuses one client and its connection pool.
     */
    static OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS).build();
    EditText contentEdit;
    EditText contactEdit;
    Button submit;
    private String kfNumber;
    private String clzName;

    public interface OnSuggestionListener {
        void onSuggestionSubmitted(String content, String contact);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
        kfNumber = getIntent().getStringExtra("kfNumber");
        clzName = getIntent().getStringExtra("clzName");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        contentEdit = new EditText(this);
        contentEdit.setHint("请描述您遇到的问题或建议（至少5个字）");
        contentEdit.setMinLines(5);
        contactEdit = new EditText(this);
        contactEdit.setHint("联系方式（选填）");
        submit = new Button(this);
        submit.setText("提交");
        submit.setOnClickListener(v -> submit());
        root.addView(contentEdit);
        root.addView(contactEdit);
        root.addView(submit);
        // The customer-service line appears only when a number was passed.
        if (!TextUtils.isEmpty(kfNumber)) {
            TextView kf = new TextView(this);
            kf.setText("联系客服：" + kfNumber);
            kf.setOnClickListener(v -> new AdvisoryKfDialog(kfNumber).showDialog(this));
            root.addView(kf);
        }
        setContentView(root);
    }

    private void submit() {
        String content = contentEdit.getText().toString().trim();
        String contact = contactEdit.getText().toString().trim();
        // Length is measured after trimming, so spaces alone do not count toward the five
        // characters.
        if (content.length() < 5) {
            ToastUtils.showShort("请至少输入5个字");
            return;
        }
        // The button is disabled before sending so repeated taps cannot post duplicates; done()
        // re-enables it only when the request failed.
        submit.setEnabled(false);
        FormBody body = new FormBody.Builder()
                .add("content", content)
                .add("contact", contact)
                .add("pkg", String.valueOf(AppUtils.getAppPackageName()))
                .add("versionName", String.valueOf(AppUtils.getAppVersionName()))
                .add("deviceId", UtilsHelp.getDevicedId(this))
                .build();
        // The URL constant is passed through BackendHost.url before use. The call is asynchronous,
        // and its callbacks arrive off the UI thread.
        client.newCall(new Request.Builder().url(com.branolio.calculator.net.BackendHost.url(URL_SUGGEST)).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ThreadUtils.runOnUiThread(() -> done(false, content, contact));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only a 2xx status counts as success. The response is closed here because its
                // body is never read.
                boolean ok = response.isSuccessful();
                response.close();
                ThreadUtils.runOnUiThread(() -> done(ok, content, contact));
            }
        });
    }

    private void done(boolean ok, String content, String contact) {
        // The response may arrive after the user has left, and in that case no UI is touched.
        if (isFinishing()) {
            return;
        }
        if (!ok) {
            submit.setEnabled(true);
            ToastUtils.showShort("提交失败，请检查网络后重试");
            return;
        }
        ToastUtils.showShort("提交成功，感谢您的反馈");
        if (!TextUtils.isEmpty(clzName)) {
            try {
                // A fresh instance is made through the no-argument constructor on every success,
                // so the listener cannot rely on state from an existing object. A class that does
                // not implement OnSuggestionListener is ignored, and loading or construction
                // errors are only printed.
                Object callback = Class.forName(clzName).newInstance();
                if (callback instanceof OnSuggestionListener) {
                    ((OnSuggestionListener) callback).onSuggestionSubmitted(content, contact);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The activity closes only on success, so after a failure the entered text stays for
        // another try.
        finish();
    }
}
