/*
 * Sends a trimmed redemption code with the user's id, token and type to user/ExchangeCode and
 * closes with RESULT_OK on success. The type extra also fills the title, and an empty code is
 * refused locally before any request.
 */
package com.jalbedor.login.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalbedor.login.ui.bean.HttpResoneBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 兑换码兑换会员。extras：userId、userToken、type。兑换结果以服务端为准，会员状态由会员页重新查询。
 */
public class ExChangeMemberActivity extends AppCompatActivity {
    private EditText codeEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing type leaves the title as just "兑换".
        setTitle("兑换" + (getIntent().getStringExtra("type") == null ? "" : getIntent().getStringExtra("type")));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        codeEdit = new EditText(this);
        codeEdit.setHint("请输入兑换码");
        Button button = new Button(this);
        button.setText("立即兑换");
        button.setOnClickListener(v -> exchange());
        root.addView(codeEdit);
        root.addView(button);
        setContentView(root);
    }

    private void exchange() {
        // Trimming makes a code of only spaces count as empty.
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入兑换码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", getIntent().getStringExtra("userId"));
        params.put("token", getIntent().getStringExtra("userToken"));
        params.put("code", code);
        params.put("type", getIntent().getStringExtra("type"));
        LoginHttp.post("user/ExchangeCode", params, body -> {
            HttpResoneBean bean = null;
            try {
                // An empty body or a parse error leaves bean null, which falls through to the
                // failure toast.
                bean = TextUtils.isEmpty(body) ? null : GsonUtils.fromJson(body, HttpResoneBean.class);
            } catch (Exception ignored) {
            }
            // Only a parsed code of 200 counts as success; the result carries no extras, so
            // membership must be queried again elsewhere.
            if (bean != null && bean.getCode() == 200) {
                ToastUtils.showShort("兑换成功");
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.showShort("兑换失败，请检查兑换码");
            }
        });
    }
}
