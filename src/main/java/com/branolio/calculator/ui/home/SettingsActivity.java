/*
 * Settings screen. Three switches, setting_shock, setting_voice and setting_mode, are restored
 * from SPUtils booleans and write back on each toggle. A three-row list opens feedback, a support
 * dialog or the privacy page, and a welfare-centre row appears only when ads are enabled.
 * setting_mode also switches the switch backgrounds between night and normal colours and loads or
 * clears the night skin through SkinCompatManager. The same colouring runs in initView, so the
 * screen matches the stored setting when it opens.
 */
package com.branolio.calculator.ui.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.branolio.calculator.R;
import com.branolio.calculator.adapter.Settings_Recycler_Adapter;
import com.branolio.calculator.ui.BaseActivity;
import com.branolio.library.utils.callback.SuggestionCallBack;
import com.jalbedor.baselibrary.utils.CommonUtils;
import com.jalbedor.baselibrary.utils.UtilsHelp;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.snmi_sugg.SuggestionActivity;
import com.jalbedor.snmi_sugg.view.AdvisoryKfDialog;

import java.util.ArrayList;
import java.util.List;

import skin.support.SkinCompatManager;

public class SettingsActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    Switch setting_shock, setting_voice, setting_mode;
    ImageView settingback;
    List<String> set_title;
    RecyclerView setting_recycler;
    Settings_Recycler_Adapter settings_recycler_adapter;
    private TextView tv_fls;
    private TextView tv_mode;
    private LinearLayout llfl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Only initView is called here, and the layout must be set first so that findViewById
        // finds the views.
        initView();
    }

    @Override
    protected void initView() {
        setting_shock = findViewById(R.id.setting_shock);
        setting_voice = findViewById(R.id.setting_voice);
        setting_mode = findViewById(R.id.setting_mode);
        settingback = findViewById(R.id.setting_back);
        setting_recycler = findViewById(R.id.setting_recycler);
        tv_mode = findViewById(R.id.tv_mode);
        set_title = new ArrayList<>();

        setting_recycler.setLayoutManager(new LinearLayoutManager(this));
        settings_recycler_adapter = new Settings_Recycler_Adapter(R.layout.set_recycler_item, set_title);
        setting_recycler.setAdapter(settings_recycler_adapter);


        settingback.setOnClickListener(this);
        // Titles are added after the adapter is built, so notifyDataSetChanged is called for them
        // to show. Their order fixes positions 0 to 2 in the item click switch below.
        set_title.add("意见反馈");
        set_title.add("联系客服");
        set_title.add("隐私政策");
        settings_recycler_adapter.notifyDataSetChanged();
        // SPUtils.getBoolean returns false for a key never written, so all three switches start
        // off on first launch.
        setting_shock.setChecked(SPUtils.getInstance().getBoolean("setting_shock"));
        setting_voice.setChecked(SPUtils.getInstance().getBoolean("setting_voice"));
        setting_mode.setChecked(SPUtils.getInstance().getBoolean("setting_mode"));
        // Listeners are attached after setChecked, so restoring saved state does not fire
        // onCheckedChanged, rewrite preferences or reload a skin.
        setting_shock.setOnCheckedChangeListener(this::onCheckedChanged);
        setting_voice.setOnCheckedChangeListener(this::onCheckedChanged);
        setting_mode.setOnCheckedChangeListener(this::onCheckedChanged);
        settings_recycler_adapter.setOnItemClickListener((adapter, view, position) -> {
            switch (position) {
                case 0:
                    Intent intentSuggest = new Intent(this, SuggestionActivity.class);
                    intentSuggest.putExtra("kfNumber", ADConstant.KF_NUMBER);//客服号
                    intentSuggest.putExtra("clzName", SuggestionCallBack.class.getName());//回调用的类名
                    startActivity(intentSuggest);
                    break;
                case 1:
                    // A new advisory dialog with the id support001 is created on each tap and
                    // shown on this activity.
                    AdvisoryKfDialog advisoryKfDialog = new AdvisoryKfDialog("support001");
                    advisoryKfDialog.showDialog(this);
                    break;
                case 2:
                    CommonUtils.startPrivacyActivity(this, "隐私协议");
                    break;
            }
        });
        llfl = findViewById(R.id.ll_fl);
        // The welfare centre row is offered only where ads are on.
        llfl.setVisibility(SPStaticUtils.getBoolean("is_open_ad", false) ? View.VISIBLE : View.GONE);
        tv_fls = findViewById(R.id.tv_fls);
        tv_fls.setOnClickListener((View v) -> {
            // Launches the welfare centre with the device id in two argument positions and the
            // title 福利中心.
            FLSManager.getInstance().launchFLS(SettingsActivity.this, UtilsHelp.getDevicedId(SettingsActivity.this), "", "", "", UtilsHelp.getDevicedId(SettingsActivity.this), "福利中心");
        });
        // Repeats the colour part of onCheckedChanged's setting_mode case without touching the
        // skin, so the switch backgrounds match the stored mode on open.
        if (SPUtils.getInstance().getBoolean("setting_mode")) {
            setting_shock.setBackgroundColor(getResources().getColor(R.color.bg_ll_night));
            setting_voice.setBackgroundColor(getResources().getColor(R.color.bg_ll_night));
            setting_mode.setBackgroundColor(getResources().getColor(R.color.bg_ll_night));
        } else {
            setting_shock.setBackgroundColor(getResources().getColor(R.color.bg_ll));
            setting_voice.setBackgroundColor(getResources().getColor(R.color.bg_ll));
            setting_mode.setBackgroundColor(getResources().getColor(R.color.bg_ll));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view registered with this listener, and it just closes the
        // screen.
        switch (v.getId()) {
            case R.id.setting_back:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // One handler serves all three switches; each case stores the new state under that
        // switch's own key right away.
        int id = buttonView.getId();
        switch (id) {
            case R.id.setting_shock:
                SPUtils.getInstance().put("setting_shock", isChecked);
                break;
            case R.id.setting_voice:
                SPUtils.getInstance().put("setting_voice", isChecked);
                break;
            case R.id.setting_mode:
                // The preference is written before the skin changes, so the log line below reads
                // back the new value.
                SPUtils.getInstance().put("setting_mode", isChecked);
                if (isChecked) {
                    setting_shock.setBackgroundColor(getResources().getColor(R.color.bg_ll_night));
                    setting_voice.setBackgroundColor(getResources().getColor(R.color.bg_ll_night));
                    setting_mode.setBackgroundColor(getResources().getColor(R.color.bg_ll_night));
                    // Loads the skin named night with no load listener; turning the switch off
                    // restores the default theme instead.
                    SkinCompatManager.getInstance().loadSkin("night", null, 1);
                } else {
                    setting_shock.setBackgroundColor(getResources().getColor(R.color.bg_ll));
                    setting_voice.setBackgroundColor(getResources().getColor(R.color.bg_ll));
                    setting_mode.setBackgroundColor(getResources().getColor(R.color.bg_ll));
                    SkinCompatManager.getInstance().restoreDefaultTheme();
                }
                Log.d("nightttt",SPUtils.getInstance().getBoolean("setting_mode")+"");
                break;
        }
    }
    @Override
    public boolean isOpenAd() {
        // Returns false to the base class's isOpenAd query, as the other screens in this package
        // do.
        return false;
    }
}
