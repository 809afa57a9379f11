/*
 * Runs a membership purchase page. It first works out who the user is: a saved login, a stored
 * guest token and member id, or a new device registration. It then loads price plans, the perks of
 * the chosen plan and the user's coupons from the backend, and pays the chosen plan through WeChat
 * or Alipay. Every request is an asynchronous callback that writes into shared fields:
 * select_vipPrices holds the chosen plan, and trigervalue, trigerMoneyt, selectTicktId and
 * actualMoney hold the applied coupon. Whichever callback finishes last decides what the pay
 * button and coupon label show. A successful payment triggers a transaction query, then a
 * user-info refresh and a VIP layout switch. A cancelled payment, or a non-VIP leaving the page,
 * opens a coupon retention dialog or asks the backend to grant a new coupon, and coupons picked in
 * other screens come back through onActivityResult and rewrite the same discount state.
 */
package com.branolio.calculator.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.branolio.calculator.R;
import com.branolio.calculator.net.BackendHost;
import com.jalbedor.lib.ad.MessageADMemberUtils;
import com.jalbedor.login.ui.UserLoginActivity;
import com.jalbedor.login.ui.activity.CommonWebViewActivity;
import com.jalbedor.login.ui.activity.DtCouponActivity;
import com.jalbedor.login.ui.activity.ExChangeMemberActivity;
import com.jalbedor.login.ui.adapter.ByVipAdapter;
import com.jalbedor.login.ui.adapter.PrerogativeVipAdapter;
import com.jalbedor.login.ui.base.BaseActivity;
import com.jalbedor.login.ui.bean.AilPayResultBean;
import com.jalbedor.login.ui.bean.DtCouponBean;
import com.jalbedor.login.ui.bean.DtInitCouponBean;
import com.jalbedor.login.ui.bean.HttpResoneBean;
import com.jalbedor.login.ui.bean.MealMebMoneyBean;
import com.jalbedor.login.ui.bean.PrerogativeBean;
import com.jalbedor.login.ui.bean.UserAgreementBean;
import com.jalbedor.login.ui.bean.UserAnonyMousBean;
import com.jalbedor.login.ui.bean.UserBean;
import com.jalbedor.login.ui.bean.UserDtCouponBean;
import com.jalbedor.login.ui.bean.UserInfoBean;
import com.jalbedor.login.ui.bean.UserIsFreeBean;
import com.jalbedor.login.ui.bean.VipPrices;
import com.jalbedor.login.ui.bean.WeChatResponse;
import com.jalbedor.login.ui.interFace.SlVideoSDKInterface;
import com.jalbedor.login.ui.utils.ApiReportedUtils;
import com.jalbedor.login.ui.utils.AppUtilsDevices;
import com.jalbedor.login.ui.utils.DisplayUtil;
import com.jalbedor.login.ui.utils.FreenoteClickSpan;
import com.jalbedor.login.ui.utils.OrderSortByUserDtMoneyUtil;
import com.jalbedor.login.ui.utils.OrderSortByUserDtUtil;
import com.jalbedor.login.ui.utils.OrderSortUtil;
import com.jalbedor.login.ui.utils.SharedPUtils;
import com.jalbedor.login.ui.utils.StatusBarUtilSDK;
import com.jalbedor.login.ui.view.AdvisoryKfDialog;
import com.jalbedor.login.ui.view.DisCountMberOpenDialog;
import com.jalbedor.login.ui.view.GiveUpVipDialog;
import com.jalbedor.login.ui.view.StimulateVideoDialog;
import com.weilu.pay.api.RxAliPay;
import com.weilu.pay.api.RxWxPay;
import com.weilu.pay.api.ali.PayResult;
import com.weilu.pay.api.exception.PayFailedException;
import com.weilu.pay.api.wx.WxPayResult;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 自定义会员中心页面
 */
public class MemberDiyVipActivity extends BaseActivity {
    private TextView agreement_textspan;
    private TextView agreement_textspan1;
    private TextView privacy_agree;
    private TextView privacy_agree1;
    private RadioButton wechat_radibtn;
    private RadioButton alpay_radibtn;
    private ImageView privacy_img;
    /**
     * Saved login read from SharedPUtils. It stays null for guests, and when present it supplies
     * userId in initData and both the token and userId in initUserDate.
     */
    private UserBean.User mUser;
    private ImageView user_img;
    private TextView user_name;
    private LinearLayout month_menu;
    private TextView vip_title_text;
    private TextView vip_money_number;
    private TextView text_line_1;
    private Button buy_vip_btn;
    /**
     * Help contact value taken from the launching intent and handed to AdvisoryKfDialog when
     * privacy_img is tapped.
     */
    private String kfNumber;
    /**
     * Becomes true once a plan is tapped in the list or chosen automatically for a coupon. Wx_Pay
     * and alpay fall back to the first plan only while this is false and no plan is selected.
     */
    private boolean isOnItem;
    private View wechat_menu_view;
    private View alpay_menu_view;
    private String AuthSDKInfoStr;
    /**
     * Class name from the launching intent. onBackPressed only checks whether it is non-empty: a
     * non-empty value, together with showVideoAd, makes a non-VIP's back press open the retention
     * dialog instead of closing the page.
     */
    private String clsName;
    /**
     * Defaults to true and is overwritten only when the launching intent carries the extra, so
     * callers that omit it keep the retention dialog on back press.
     */
    private boolean showVideoAd = true;
    private ScrollView scrollView_menu;
    private ImageView ex_members_text;
    private TextView vip_time;
    private ImageView iv_back;
    private LinearLayout vipdate_list_menu;
    private RelativeLayout zsvip_title_menu;
    private LinearLayout bottom_pay_menu;
    private LinearLayout zsvip_bottom_menu;
    private RelativeLayout dt_coupon_menu;
    private RelativeLayout alpay_menu;
    private RelativeLayout wechat_menu;
    /**
     * Dialog shown after a coupon has been granted. A reference is kept so that an earlier
     * instance can be closed before a new one is opened.
     */
    private DisCountMberOpenDialog disCountMberOpenDialog;
    private RelativeLayout user_login_menu;
    private TextView meber_number_text;
    private RelativeLayout recycler_prerogativeview_menu;
    private View view_isvgone;
    private TextView toolbar_title;
    private RelativeLayout title_menu;
    private RecyclerView recycler_view;
    private RecyclerView recycler_prerogativeview;
    /**
     * Coupon templates configured for this package. Only a non-empty list leads on to the lookup
     * of the user's own coupons.
     */
    private List<DtCouponBean.DtCoupon> dtCoupons;
    private boolean isShowicon;
    private StimulateVideoDialog stimulateVideoDialog;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Applies the status bar setup first. The margin set just below then moves the title bar
        // down by the status bar height from getActionBarHight, so its content starts beneath the
        // status bar; if the system dimension cannot be found the margin is 0 and the bar stays at
        // the top.
        StatusBarUtilSDK.addActionBar(this);
        title_menu = findViewById(R.id.title_menu);
        // 获取RelativeLayout的布局参数对象
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title_menu.getLayoutParams();
        // 设置新的边距
        layoutParams.setMargins(0, getActionBarHight() , 0, 0);
        // 将新的布局参数应用到RelativeLayout上
        title_menu.setLayoutParams(layoutParams);
        toolbar_title = findViewById(R.id.toolbar_title);
        recycler_view = findViewById(R.id.recycler_view);
        recycler_prerogativeview = findViewById(R.id.recycler_prerogativeview);
        agreement_textspan = findViewById(R.id.user_agree);
        agreement_textspan1 = findViewById(R.id.user_agree1);
        privacy_agree = findViewById(R.id.privacy_agree);
        privacy_agree1 = findViewById(R.id.privacy_agree1);
        wechat_radibtn = findViewById(R.id.wechat_radibtn);
        alpay_radibtn = findViewById(R.id.alpay_radibtn);
        privacy_img = findViewById(R.id.privacy_img);
        user_img = findViewById(R.id.user_img);
        user_name = findViewById(R.id.user_goodsName);
        user_login_menu = findViewById(R.id.user_login_menu);
        month_menu = findViewById(R.id.month_vip_menu);
        vip_title_text = findViewById(R.id.vip_title_text);
        vip_money_number = findViewById(R.id.vip_money_number);
        text_line_1 = findViewById(R.id.text_line_1);
        buy_vip_btn = findViewById(R.id.buy_vip_btn);
        wechat_menu_view = findViewById(R.id.wechat_menu_view);
        alpay_menu_view = findViewById(R.id.alpay_menu_view);
        scrollView_menu = findViewById(R.id.scrollView_menu);
        dt_coupon_menu = findViewById(R.id.dt_coupon_menu);
        ex_members_text = findViewById(R.id.ex_members_text);
        meber_number_text = findViewById(R.id.meber_number_text);
        vip_time = findViewById(R.id.vip_time);
        iv_back = findViewById(R.id.iv_back);
        vipdate_list_menu = findViewById(R.id.vipdate_list_menu);
        zsvip_title_menu = findViewById(R.id.zsvip_title_menu);
        bottom_pay_menu = findViewById(R.id.bottom_pay_menu);
        zsvip_bottom_menu = findViewById(R.id.zsvip_bottom_menu);
        recycler_prerogativeview_menu = findViewById(R.id.recycler_prerogativeview_menu);
        alpay_menu = findViewById(R.id.alpay_menu);
        wechat_menu = findViewById(R.id.wechat_menu);
        view_isvgone = findViewById(R.id.view_isvgone);

        // The plan list scrolls sideways. This manager serves ByVipAdapter, which is only attached
        // when the backend returns more than one plan.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(manager);

    }

    /**
     * Identity is resolved before initUserDate runs. A guest with no stored offline token or
     * member id is registered through userAnonyMousLogins; a guest with both values reuses them; a
     * logged-in user takes userId from the saved login. Each path that has an id goes on to load
     * coupons, then initUserDate requests the plans and the click handlers for paying, picking
     * coupons and the help dialog are attached.
     */
    @Override
    protected void initData() {
        ApiReportedUtils.SuccessMemberPayUrl();
        // The free check answers asynchronously. Until it does, isLogin keeps its false default,
        // so a buy tap made earlier never forces the login screen.
        getUserIsFree();
        Intent intent = getIntent();
        user_WxAppid = intent.getStringExtra("user_WxAppid");
        AuthSDKInfoStr = intent.getStringExtra("AuthSDKInfoStr");
        kfNumber = intent.getStringExtra("kfNumber");
        clsName = intent.getStringExtra("clsName");
        // getBooleanExtra is read only when the extra exists, so an intent without it leaves the
        // field at its true default.
        if (intent.hasExtra("showVideoAd")) {
            showVideoAd = intent.getBooleanExtra("showVideoAd", true);
        }
        if (!SharedPUtils.getUserSuccess(this)) {
            // Both stored values are needed to reuse the guest identity. If either one is empty, a
            // fresh device registration replaces them.
            if (TextUtils.isEmpty(SharedPUtils.getString(this, "userOfflinetoken")) || TextUtils.isEmpty(SharedPUtils.getString(this, "userMemberId"))) {
                userAnonyMousLogins();
            } else {
                userToken = SharedPUtils.getString(this, "userOfflinetoken");
                userId = SharedPUtils.getString(this, "userMemberId");
                getTicketListByPkgName();
            }
        } else {
            // userToken is not set on this path. initUserDate, called just below, fills it from
            // the same saved login.
            mUser = SharedPUtils.getUserLogin(this);
            if (mUser != null) {
                userId = mUser.getUserid();
                getTicketListByPkgName();
            }
        }
        // initUserDate also starts getSelectVip, so the plan list is requested here whichever
        // identity path was taken.
        initUserDate();
        // Loads the agreement and privacy URLs. The link spans read these fields when they are
        // tapped, not when they are built, so a late response is still used.
        initHttpChnnallByPkg();
        toolbar_title.setText("会员中心");
        // Vertical scrolling is switched off for the perks list and nested scrolling is disabled.
        // The list is laid out at full height inside scrollView_menu, which does all the
        // scrolling.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_prerogativeview.setLayoutManager(manager);
        recycler_prerogativeview.setNestedScrollingEnabled(false);
        //设置协议文字
        initPrivacySpan();

        //设置隐私政策
        initUserSpan();
        // Tapping either radio button clears the other, so at most one method is checked. The buy
        // handler treats anything except WeChat being checked as Alipay, including the case where
        // neither is checked.
        wechat_radibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alpay_radibtn.setChecked(false);
            }
        });
        alpay_radibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wechat_radibtn.setChecked(false);
            }
        });
        user_login_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The handler body runs only when AppUtilsDevices.isFastClick returns true. A missing
        // network stops it with a toast. If the backend demands login (isLogin) and no login is
        // saved, the login screen opens instead of a payment.
        buy_vip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtilsDevices.isFastClick()) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort("当前网络不可用~");
                        return;
                    }
                    if (isLogin && !SharedPUtils.getUserSuccess(MemberDiyVipActivity.this)) {
                        Intent intent = new Intent(MemberDiyVipActivity.this, UserLoginActivity.class);
                        intent.putExtra("user_WxAppid", user_WxAppid);
                        startActivity(intent);
                    } else {
                        // Both payment rows and their dividers are made visible again before the
                        // chosen payment starts.
                        wechat_menu.setVisibility(View.VISIBLE);
                        alpay_menu.setVisibility(View.VISIBLE);
                        wechat_menu_view.setVisibility(View.VISIBLE);
                        alpay_menu_view.setVisibility(View.VISIBLE);
                        if (wechat_radibtn.isChecked()) {
                            // WeChat payment starts only when a client with the WeChat package
                            // name is installed; otherwise a long toast asks the user to install
                            // it.
                            if (AppUtilsDevices.isQQClientAvailable(MemberDiyVipActivity.this, "com.tencent.mm")) {
                                Wx_Pay();
                            } else {
                                Toast.makeText(MemberDiyVipActivity.this, "检查到您手机没有安装微信客户端，请安装后使用该功能", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            alpay();
                        }
                    }
                }
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        wechat_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wechat_radibtn.setChecked(true);
                alpay_radibtn.setChecked(false);
            }
        });
        alpay_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wechat_radibtn.setChecked(false);
                alpay_radibtn.setChecked(true);
            }
        });
        // Opening the coupon picker needs a chosen plan, because its current price is passed
        // along. The picker answers with request code 10099, which onActivityResult uses to
        // rewrite the discount state.
        dt_coupon_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (select_vipPrices == null) {
                    ToastUtils.showShort("请稍候再试哦");
                    return;
                }
                Intent intent = new Intent(MemberDiyVipActivity.this, DtCouponActivity.class);
                intent.putExtra("goodsMoney", select_vipPrices.getPriceNow());
                intent.putExtra("userId", userId);
                intent.putExtra("userToken", userToken);
                startActivityForResult(intent, 10099);
            }
        });
        // Opens the help dialog built with the contact value from the launching intent.
        privacy_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AdvisoryKfDialog(MemberDiyVipActivity.this, kfNumber).showDialog(MemberDiyVipActivity.this);
            }
        });
        // Both payment rows start out visible, matching what the buy handler restores before each
        // payment.
        wechat_menu.setVisibility(View.VISIBLE);
        alpay_menu.setVisibility(View.VISIBLE);
        wechat_menu_view.setVisibility(View.VISIBLE);
        alpay_menu_view.setVisibility(View.VISIBLE);
    }

    /**
     * Posts the app name, version, package and channel metadata to the free-check endpoint. The
     * answer sets isLogin, which makes login required before buying, and also isOpen and
     * isShowicon. An empty response leaves all three unchanged. A network error sets isLogin and
     * isOpen to false, and a parse failure or a missing data object sets all three to false.
     */
    public void getUserIsFree() {
        OkHttpUtils.post()
                .url(BackendHost.url("http://appin.vendor.example/api/WifiTask/getAppUserIsFreeEncry"))
                .addParams("AppName", AppUtils.getAppName())
                .addParams("AppVersion", AppUtils.getAppVersionName())
                .addParams("PackageName", AppUtils.getAppPackageName())
                .addParams("Channel", MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // isShowicon is not reset on a network error; it keeps whatever value it
                        // had.
                        isLogin = false;
                        isOpen = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("mrs", "======response=========" + response);
                        try {
                            if (!TextUtils.isEmpty(response)) {
                                UserIsFreeBean userIsFreeBean = GsonUtils.fromJson(response, UserIsFreeBean.class);
                                isLogin = userIsFreeBean.getData().isLogin();
                                isOpen = userIsFreeBean.getData().isOpen();
                                isShowicon = userIsFreeBean.getData().isShowicon();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            isLogin = false;
                            isOpen = false;
                            isShowicon = false;
                        }
                    }

                });
    }

    /**
     * 获取沉浸式高度
     *
     * @return
     */
    private int getActionBarHight() {
        // Looks up the platform's "status_bar_height" dimension by name. getIdentifier returns 0
        // when the dimension does not exist, and the method then returns 0 pixels, so the title
        // margin above collapses to nothing rather than failing.
        int actionBarHight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            actionBarHight = getResources().getDimensionPixelSize(resourceId);
        }
        return actionBarHight;
    }

    /**
     * The exchange screen gets the current userId and token and is started with request code
     * 10088. onActivityResult reloads the user data and coupons for that code whatever the result
     * carries.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initListener() {
        ex_members_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MemberDiyVipActivity.this, ExChangeMemberActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("userToken", userToken);
                intent.putExtra("type", "会员");
                startActivityForResult(intent, 10088);
            }
        });
    }

    /**
     * 设置用户协议内容
     */
    private void initPrivacySpan() {
        // Both agreement TextViews share one SpannableString whose clickable span covers offsets 0
        // to 11, the full length of the 11-character title including both book-title brackets. The
        // target URL is read when the span is tapped, so a value that arrives later from
        // initHttpChnnallByPkg is used.
        FreenoteClickSpan freenoteClickSpan = new FreenoteClickSpan(this, "《VIP会员服务协议》");
        freenoteClickSpan.setSpanTextColor(Color.parseColor("#C6A07A"));
        freenoteClickSpan.setSpanClickListener(new FreenoteClickSpan.SpanClickListener() {
            @Override
            public void onSpanClick() {
                Intent intent = new Intent();
                intent.setClass(MemberDiyVipActivity.this, CommonWebViewActivity.class);
                intent.putExtra("title_name", "VIP会员服务协议");
                intent.putExtra("url", VipAgreementUrl);
                startActivity(intent);
            }
        });
        SpannableString spannableString = new SpannableString("《VIP会员服务协议》");
        // The end offset has to equal the text length. A shorter title would make setSpan throw,
        // and a longer one would leave its tail unclickable.
        spannableString.setSpan(freenoteClickSpan, 0, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreement_textspan.setText(spannableString);
        agreement_textspan1.setText(spannableString);
        //让文字中的点击事件有效
        agreement_textspan.setMovementMethod(LinkMovementMethod.getInstance());
        agreement_textspan1.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置隐私协议政策
     */
    private void initUserSpan() {
        // Same pattern as the agreement link. The span runs from 0 to 6, covering all six
        // characters of the privacy title with its brackets, and the URL comes from
        // PrivacyPolicyUrl when it is tapped.
        FreenoteClickSpan freenoteClickSpan = new FreenoteClickSpan(this, "《隐私政策》");
        freenoteClickSpan.setSpanTextColor(Color.parseColor("#C6A07A"));
        freenoteClickSpan.setSpanClickListener(new FreenoteClickSpan.SpanClickListener() {
            @Override
            public void onSpanClick() {
                Intent intent = new Intent();
                intent.setClass(MemberDiyVipActivity.this, CommonWebViewActivity.class);
                intent.putExtra("title_name", "隐私协议");
                intent.putExtra("url", PrivacyPolicyUrl);
                startActivity(intent);
            }
        });
        SpannableString spannableString = new SpannableString("《隐私政策》");
        spannableString.setSpan(freenoteClickSpan, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        privacy_agree.setText(spannableString);
        privacy_agree1.setText(spannableString);
        // Without LinkMovementMethod the TextViews would draw the span colour but pass no touches
        // to the span.
        privacy_agree.setMovementMethod(LinkMovementMethod.getInstance());
        privacy_agree1.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 判断用户游客登录
     */
    public void userAnonyMousLogins() {
        // Registers this device by Android ID and package. A reply with code 200 supplies a token
        // and user id, which are saved under the same keys initData checks, so later visits reuse
        // them instead of registering again. Coupons are then loaded for the new id. On any other
        // reply or a network error nothing is stored and no coupons are requested.
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", AppUtilsDevices.getAndroidId(this));
        params.put("pkgname", AppUtils.getAppPackageName());
        OkHttpUtils.post()
                .url(BackendHost.url("http://cs.vendor.example/user/DeviceRegist"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            UserAnonyMousBean anonyMousBean = GsonUtils.fromJson(response, UserAnonyMousBean.class);
                            if (anonyMousBean != null && anonyMousBean.getCode() == 200) {
                                userToken = anonyMousBean.getToken();
                                userId = anonyMousBean.getUserid();
                                SharedPUtils.putString(MemberDiyVipActivity.this, "userOfflinetoken", userToken);
                                SharedPUtils.putString(MemberDiyVipActivity.this, "userMemberId", userId);
                                getTicketListByPkgName();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }
                });
    }

    /**
     * Plans from the last price response. The list is replaced as a whole on each response, index
     * 0 is the default selection, and positions match the positions ByVipAdapter highlights
     * through setisClicks.
     */
    private List<VipPrices.Prices> vipPrices_list = new ArrayList<>();
    /**
     * Scratch list of the plans whose price meets a coupon's threshold. It is rebuilt and sorted
     * before each automatic plan choice.
     */
    private List<VipPrices.Prices> sub_vipPrices_list = new ArrayList<>();

    /**
     * 点击购买的选项
     */
    public void getSelectVip() {
        // Requests the plans for this app version and package. A reply with code 200 and at least
        // one plan resets the selection to the first plan and puts its price on the pay button. A
        // single plan is shown in the fixed month card with its old price struck through; two or
        // more fill the horizontal list, whose taps move the selection and rerun the coupon check.
        // Perks for the first plan are requested unless the lifetime flag is set.
        HashMap<String, String> params = new HashMap<>();
        params.put("appVersion", AppUtils.getAppVersionName());
        params.put("pkgname", AppUtils.getAppPackageName());
        OkHttpUtils.post()
                .url(BackendHost.url("http://cs.vendor.example/pay/getprices"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            VipPrices vipPrices = GsonUtils.fromJson(response, VipPrices.class);
                            if (vipPrices != null && vipPrices.getCode() == 200) {
                                if (vipPrices.getDetail() != null && vipPrices.getDetail().size() > 0) {
                                    vipPrices_list = vipPrices.getDetail();
                                    //默认选中
                                    select_vipPrices = vipPrices_list.get(0);
                                    buy_vip_btn.setText("立即支付" + vipPrices_list.get(0).getPriceNow() + "元");
                                    // With one plan the list is hidden and byVipAdapter is not
                                    // built, so it keeps its earlier value, null on a first load.
                                    if (vipPrices_list.size() <= 1) {
                                        month_menu.setVisibility(View.VISIBLE);
                                        recycler_view.setVisibility(View.GONE);
                                        vip_title_text.setText(vipPrices_list.get(0).getGoodsDescription());
                                        vip_money_number.setText(vipPrices_list.get(0).getPriceNow() + "");
                                        text_line_1.setText(vipPrices_list.get(0).getPrice() + "");
                                        text_line_1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间划线
                                    } else {
                                        month_menu.setVisibility(View.GONE);
                                        recycler_view.setVisibility(View.VISIBLE);
                                        byVipAdapter = new ByVipAdapter(MemberDiyVipActivity.this, vipPrices_list);
                                        recycler_view.setAdapter(byVipAdapter);
                                        byVipAdapter.setOnItemClickListener(new ByVipAdapter.OnItemClickListener() {
                                            @Override
                                            public void onClick(int position) {
                                                // A tap cancels any earlier "no coupon" choice
                                                // (isUseMember false) so that comparisonMeber(true)
                                                // searches the user's coupons again for the new
                                                // plan. The button first shows the full price;
                                                // comparisonMeber overwrites it only when a coupon
                                                // fits.
                                                isOnItem = true;
                                                isUseMember = false;
                                                select_vipPrices = vipPrices_list.get(position);
                                                buy_vip_btn.setText("立即支付" + vipPrices_list.get(position).getPriceNow() + "元");
                                                //去拿权益
                                                getPrivileges(vipPrices_list.get(position).getGoodsId());
                                                //这个地方得到套餐选择
                                                comparisonMeber(true);
                                            }
                                        });

                                    }
                                    // Lifetime members get their perk list from
                                    // getVipPermendeatil, so the per-plan perks are not fetched
                                    // here.
                                    if (!SharedPUtils.getIsVipLife(MemberDiyVipActivity.this)) {
                                        getPrivileges(vipPrices_list.get(0).getGoodsId());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // trigerMoney only holds discount values gathered during one comparisonMeber pass, so
        // clearing it here simply empties the list when the page is destroyed.
        if (trigerMoney != null) {
            trigerMoney.clear();
        }
    }

    /**
     * Stays unset until a response with two or more plans builds the horizontal list.
     */
    private ByVipAdapter byVipAdapter;

    /**
     * Works out the discount in one of two modes. With true it searches the user's usable coupons
     * for the best one for the chosen plan. With false it applies showDtCoupon, the coupon just
     * granted, moves the selection to a plan that meets that coupon's threshold, and highlights
     * that plan in the list. Both modes write trigervalue, selectTicktId, actualMoney, the pay
     * button text and the coupon label.
     */
    @SuppressLint("SetTextI18n")
    public void comparisonMeber(boolean isUserCoupon) {
        // trigerMoney is emptied first so that values accepted for a previously chosen plan do not
        // count for this one.
        if (trigerMoney != null) {
            trigerMoney.clear();
        }
        if (isUserCoupon) {
            // Searching runs only when coupons exist, a plan is chosen and the user has not picked
            // "no coupon" (isUseMember).
            if (user_dtCoupons != null && user_dtCoupons.size() > 0 && select_vipPrices != null && !isUseMember) {
                for (int j = 0; j < user_dtCoupons.size(); j++) {
                    if (select_vipPrices.getPriceNow() >= user_dtCoupons.get(j).getTicketInfos().getTrigerMoney()) {
                        // A coupon worth less than the best one so far is skipped. Example: price
                        // 30 and coupons (threshold 20, value 5), (25, 8), (40, 10). The first is
                        // accepted: value 5, list [5], pay 25.0. The second has 8, which is not
                        // below 5, so it is accepted: list [5, 8], pay 22.0. The third fails the
                        // threshold. Result: "满25.0元减8.0元" and "立即支付22.0元".
                        if (trigerMoney.size() > 0 && user_dtCoupons.get(j).getMoney() < Collections.max(trigerMoney)) {
                            continue;
                        }
                        // trigerMoneyt takes the threshold of the coupon last accepted. The label
                        // therefore pairs the winning value with that coupon's threshold.
                        trigerMoneyt = user_dtCoupons.get(j).getTicketInfos().getTrigerMoney();
                        if (select_vipPrices.getPriceNow() >= trigerMoneyt) {
                            trigervalue = user_dtCoupons.get(j).getMoney();
                            Log.d("ii", "===========trigervalue=========" + trigervalue);
                            selectTicktId = user_dtCoupons.get(j).getTicketInfos().getTicketId();
                            trigerMoney.add(trigervalue);
                            // After the skip above, the value just added is already the largest,
                            // so taking the maximum gives the same number. On a tie the later
                            // coupon's ticket id replaces the earlier one, because only a strictly
                            // smaller value is skipped.
                            if (trigerMoney != null && trigerMoney.size() >= 2) {
                                trigervalue = Collections.max(trigerMoney);
                            }
                            // A coupon worth at least the price still leaves a charge of "0.01".
                            // For example, a 15 coupon on a 10 plan pays 0.01.
                            if (trigervalue >= select_vipPrices.getPriceNow()) {
                                actualMoney = 0.01 + "";
                            } else {
                                // subtractMoney keeps the decimal result exact. For example, 30
                                // minus 8 gives "22.0", and that string is sent as the amount
                                // later.
                                actualMoney = subtractMoney(select_vipPrices.getPriceNow(), trigervalue);
                            }
                            buy_vip_btn.setText("立即支付" + actualMoney + "元");
                            meber_number_text.setText("满" + trigerMoneyt + "元减" + trigervalue + "元");
                            continue;
                        } else {
                            trigervalue = 0;
                            meber_number_text.setText("当前优惠券不可用");

                            return;
                        }
                    } else if (trigerMoney.size() <= 0) {
                        trigervalue = 0;
                        meber_number_text.setText("当前暂无可用优惠券");
                    }
                }
            } else {
                trigervalue = 0;
                if (!isUseMember) {
                    meber_number_text.setText("当前暂无可用优惠券");
                }
            }
        } else {
            // Mode false depends on showDtCoupon, which initTicketUser fills before
            // insertTicketUser offers the "use now" button that calls this mode.
            if (showDtCoupon != null) {
                trigerMoneyt = showDtCoupon.getTrigerMoney();
                sub_vipPrices_list.clear();
                if (vipPrices_list != null && vipPrices_list.size() > 0) {
                    for (int i = 0; i < vipPrices_list.size(); i++) {
                        // A plan qualifies when its current price is at least the coupon
                        // threshold. For example, with threshold 30, plans priced 28, 30 and 68
                        // leave 30 and 68.
                        if (vipPrices_list.get(i).getPriceNow() >= trigerMoneyt) {
                            sub_vipPrices_list.add(vipPrices_list.get(i));
                        }
                    }
                    if (sub_vipPrices_list != null && sub_vipPrices_list.size() > 0) {
                        // The qualifying plans are ordered with OrderSortUtil, and whichever plan
                        // that comparator puts first becomes the selection and the source of the
                        // perk list.
                        Collections.sort(sub_vipPrices_list, new OrderSortUtil());
                        getPrivileges(sub_vipPrices_list.get(0).getGoodsId());
                        // The chosen plan's position is looked up in the full list by goods id,
                        // because the adapter highlights positions of vipPrices_list, not of the
                        // filtered copy.
                        for (int i = 0; i < vipPrices_list.size(); i++) {
                            if (vipPrices_list.get(i).getGoodsId().equals(sub_vipPrices_list.get(0).getGoodsId())) {
                                if (byVipAdapter != null) {
                                    byVipAdapter.setisClicks(true, i);
                                }
                                break;
                            }
                        }
                        select_vipPrices = sub_vipPrices_list.get(0);
                        // Marking the plan as picked keeps Wx_Pay and alpay from falling back to
                        // the first plan.
                        isOnItem = true;
                        trigervalue = showDtCoupon.getTicketValue();
                        selectTicktId = showDtCoupon.getTicketId();
                        if (trigervalue >= sub_vipPrices_list.get(0).getPriceNow()) {
                            actualMoney = 0.01 + "";
                        } else {
                            actualMoney = subtractMoney(sub_vipPrices_list.get(0).getPriceNow(), trigervalue);
                        }
                        buy_vip_btn.setText("立即支付" + actualMoney + "元");
                        meber_number_text.setText("满" + trigerMoneyt + "元减" + trigervalue + "元");
                    } else {
                        getPrivileges(vipPrices_list.get(0).getGoodsId());//去拿权益
                        if (byVipAdapter != null) {
                            byVipAdapter.setisClicks(true, 0);
                        }
                        meber_number_text.setText("不使用优惠券");
                        trigervalue = 0;
                        isUseMember = true;
                        buy_vip_btn.setText("立即支付" + select_vipPrices.getPriceNow() + "元");
                    }
                }
            } else {
                trigervalue = 0;
                if (!isUseMember) {
                    meber_number_text.setText("当前套餐暂无可用优惠券");
                }
            }

        }

    }

    /**
     * Perks of the plan last loaded. Besides filling the perk list, it is handed to every
     * GiveUpVipDialog that is built.
     */
    private List<PrerogativeBean.Prerogative> prerogativeList = new ArrayList<>();
    private int RecHeight = 0;
    private ViewTreeObserver viewTreeObserver;

    /**
     * 获取权益
     */
    public void getPrivileges(String goodsId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("levelid", goodsId);
        OkHttpUtils.post()
                .url(BackendHost.url("http://cs.vendor.example/vip/GetVIP_DetailByLevelId"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            PrerogativeBean PrerogativeBean = GsonUtils.fromJson(response, PrerogativeBean.class);
                            if (PrerogativeBean != null && PrerogativeBean.getDetail() != null) {
                                prerogativeList = PrerogativeBean.getDetail();
                                PrerogativeVipAdapter prerogativeVipAdapter = new PrerogativeVipAdapter(MemberDiyVipActivity.this, prerogativeList);
                                recycler_prerogativeview.setAdapter(prerogativeVipAdapter);
                                viewTreeObserver = recycler_prerogativeview.getViewTreeObserver();
                                // The listener removes itself on its first call. Without that, it
                                // would run again on every later layout of the page and keep
                                // overwriting RecHeight.
                                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        // 移除监听器
                                        recycler_prerogativeview.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                        // 获取控件高度
                                        RecHeight = recycler_prerogativeview.getHeight();

                                        Log.d("zz", "=============获取到的高度是===========" + RecHeight);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }
                });
    }

    /**
     * 获取当前包名下的优惠券
     */
    public void getTicketListByPkgName() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pkgName", AppUtils.getAppPackageName());
        params.put("version", AppUtils.getAppVersionName());
        OkHttpUtils.post()
                .url(BackendHost.url("http://cs.vendor.example/ticket/GetTicketListByPkgName"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            DtCouponBean dtCouponBean = GsonUtils.fromJson(response, DtCouponBean.class);
                            if (dtCouponBean != null) {
                                dtCoupons = dtCouponBean.getDetail();
                                if (dtCoupons != null && dtCoupons.size() > 0) {
                                    GetTicketListByUserId();
                                    dt_coupon_menu.setVisibility(View.VISIBLE);
                                    ex_members_text.setVisibility(View.VISIBLE);
                                } else {
                                    trigervalue = 0;
                                    meber_number_text.setText("当前暂无可用优惠券");

                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }
                });
    }

    /**
     * The user's coupons that are unused and not yet expired. The list is rebuilt on each
     * GetTicketListByUserId response, and the cancellation and back-press flows sort it in place.
     */
    private List<UserDtCouponBean.DtCoupon> user_dtCoupons = new ArrayList<>();
    /**
     * The subset of user coupons whose threshold the current plan price meets. It is rebuilt in
     * each retention flow before the best one is chosen.
     */
    private List<UserDtCouponBean.DtCoupon> sub_user_dtCoupons = new ArrayList<>();
    /**
     * Threshold of the coupon currently applied. It is used in the coupon labels, and by
     * comparisonMeber and onActivityResult to decide which plans qualify.
     */
    private double trigerMoneyt;
    /**
     * Ticket id of the applied coupon. Both payment methods send it as the "remark" parameter, or
     * an empty string when it is unset.
     */
    private String selectTicktId;

    /**
     * 查看用户的优惠券，保留未使用且未过期的
     */
    public void GetTicketListByUserId() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        OkHttpUtils.post()
                .url(BackendHost.url("http://cs.vendor.example/ticket/GetTicketListByUser"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            if (user_dtCoupons != null) {
                                user_dtCoupons.clear();
                            }
                            // The current time is formatted in the same fixed-width "yyyyMMdd
                            // HH:mm:ss" form as the coupon end times, so plain string comparison
                            // gives time order. An end time exactly equal to now compares as 0 and
                            // is treated as expired.
                            Date nowDate = new Date();
                            SimpleDateFormat nowsimpleDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                            String formattedDate = nowsimpleDateFormat.format(nowDate);
                            UserDtCouponBean userDtCouponBean = GsonUtils.fromJson(response, UserDtCouponBean.class);
                            if (userDtCouponBean != null && userDtCouponBean.getDetail() != null) {
                                List<UserDtCouponBean.DtCoupon> dtCoupons = userDtCouponBean.getDetail();
                                if (dtCoupons != null && dtCoupons.size() > 0) {
                                    for (int i = 0; i < dtCoupons.size(); i++) {
                                        if (!dtCoupons.get(i).isUsed() && formattedDate.compareTo(dtCoupons.get(i).getTicketInfos().getValidEnd()) < 0) {
                                            user_dtCoupons.add(dtCoupons.get(i));
                                        }
                                    }
                                } else {
                                    // A user with no coupons at all also loses the granted coupon
                                    // reference, so comparisonMeber(false) then takes its "no
                                    // coupon" branch.
                                    showDtCoupon = null;
                                }
                                // onActivityResult sets this flag after applying a coupon from the
                                // exchange center. Returning here keeps the automatic search from
                                // replacing that coupon when the list reloads.
                                if (isComparisonMeber) {
                                    return;
                                }
                                comparisonMeber(true);

                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }
                });
    }

    /**
     * Agreement and privacy page URLs. They stay null until initHttpChnnallByPkg answers.
     */
    private String PrivacyPolicyUrl;
    private String VipAgreementUrl;
    /**
     * App id from the launching intent. It is passed on to the login screen when the buy button
     * demands a login.
     */
    private String user_WxAppid;

    /**
     * Fetches the service terms and privacy policy URLs for this package with a GET. An empty
     * reply, a missing detail or an error leaves both fields as they were.
     */
    public void initHttpChnnallByPkg() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pkgName", AppUtils.getAppPackageName());
        OkHttpUtils.get().url(BackendHost.url("http://cs.vendor.example/user/GetChannalByPkg")).params(params).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    Log.d("zzz", "============response========" + response);
                    UserAgreementBean userAgreementBean = GsonUtils.fromJson(response, UserAgreementBean.class);
                    if (userAgreementBean != null && userAgreementBean.getDetail() != null) {
                        VipAgreementUrl = userAgreementBean.getDetail().getServiceTerms();
                        PrivacyPolicyUrl = userAgreementBean.getDetail().getPrivacyPolicyUrl();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {

            }
        });
    }

    /**
     * Trade number from the most recent order response. getQueryTran sends it to confirm the
     * payment.
     */
    private String tranNumber;
    /**
     * Goods name of the plan last ordered. getQueryTran compares it with the lifetime plan name,
     * and getUserinfo shows it after a purchase.
     */
    private String selectGoodsName;
    private VipPrices.Prices select_vipPrices;
    private String userToken;
    private String userId;
    /**
     * Amount string sent with an order: the full price, or actualMoney when a coupon applies.
     */
    private String selectMoney;
    /**
     * Set when the user or a flow chooses to pay without a coupon. While it is true,
     * comparisonMeber(true) neither applies a coupon nor rewrites the label.
     */
    private boolean isUseMember;
    private boolean isComparisonMeber; //判断是否选择了优惠券 外面创建的套餐
    private List<HashMap<String, MealMebMoneyBean>> goods_mebe = new ArrayList<>();

    /**
     * Within one comparisonMeber(true) pass, holds the discount value of each coupon accepted. Its
     * maximum is the value applied.
     */
    private List<Double> trigerMoney = new ArrayList<>();//使用多个相同套餐用来过滤适合大多优惠券
    /**
     * Whether the page currently treats the user as a VIP. onBackPressed skips the retention
     * dialog for VIPs, and onResume only re-reads the stored flags while this is false.
     */
    private boolean userIsVip;
    /**
     * Only one retention dialog is kept. Each flow closes the previous one before building
     * another.
     */
    private GiveUpVipDialog giveUpVipDialog;

    /**
     * 微信支付
     */
    public void Wx_Pay() {
        try {
            if (vipPrices_list != null && !isOnItem && select_vipPrices == null) {
                select_vipPrices = vipPrices_list.get(0);
            }
            if (select_vipPrices == null) {
                return;
            }
            selectGoodsName = select_vipPrices.getGoodsName();
            String pkgname = AppUtils.getAppPackageName();
            String goodsId = select_vipPrices.getGoodsId();
            String goodsName = select_vipPrices.getGoodsName();
            // The user token travels under the "token" key, even though the local variable is
            // called remark. The real "remark" key carries the coupon ticket id.
            String remark = userToken;
            selectMoney = select_vipPrices.getPriceNow() + "";
            // The order is silently dropped when the goods id, goods name or token is empty, for
            // example for a guest whose registration has not come back yet.
            if (TextUtils.isEmpty(goodsId) || TextUtils.isEmpty(goodsName) || TextUtils.isEmpty(remark) || TextUtils.isEmpty(selectMoney)) {
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("goodsId", goodsId);
            params.put("pkgname", pkgname);
            params.put("goodsName", goodsName);
            params.put("token", remark);
            if (!TextUtils.isEmpty(selectTicktId)) {
                params.put("remark", selectTicktId);
            } else {
                params.put("remark", "");
            }
            // The discounted amount is sent only while trigervalue is above 0. For example, a 30
            // plan with an 8 coupon sends "22.0", while with no coupon selectMoney stays "30.0".
            // The coupon use is also reported through ApiReportedUtils.
            if (trigervalue > 0) {
                selectMoney = actualMoney;
                ApiReportedUtils.SuccessDtcopuonUrl(String.valueOf(selectMoney), String.valueOf(trigervalue), "", "微信选择优惠券支付", "微信支付使用");
            }
            params.put("money", selectMoney);
            OkHttpUtils.post()
                    .url(BackendHost.url("http://cs.vendor.example/pay/wxvippay"))
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            if (!TextUtils.isEmpty(response)) {
                                // The response's detail is itself a JSON string. It is parsed a
                                // second time into the fields the WeChat request needs, and the
                                // timestamp is turned into a string.
                                WeChatResponse weChatResponse = GsonUtils.fromJson(response, WeChatResponse.class);
                                if (weChatResponse != null) {
                                    tranNumber = weChatResponse.getTradeNo();
                                    WeChatResponse.WeChatBean weChatBean = GsonUtils.fromJson(weChatResponse.getDetail(), WeChatResponse.WeChatBean.class);
                                    if (weChatBean != null) {
                                        RxWxPay.WXPayBean wxPayBean = new RxWxPay.WXPayBean(weChatBean.getAppid(), weChatBean.getPartnerid(), weChatBean.getNoncestr(), String.valueOf(weChatBean.getTimestamp()), weChatBean.getPrepayid(), weChatBean.getSign());
                                        RxWxPay.getInstance().withWxPayBean(wxPayBean)
                                                .requestPay()
                                                .subscribe(new Observer<WxPayResult>() {
                                                    @Override
                                                    public void onSubscribe(Disposable d) {

                                                    }

                                                    @Override
                                                    public void onNext(WxPayResult wxPayResult) {
                                                        ToastUtils.showShort(wxPayResult.getErrInfo());
                                                        // The SDK's error info is shown as a toast for every
                                                        // result. Only error code 0 goes on to the
                                                        // server-side transaction query.
                                                        if (wxPayResult.getErrCode() == 0) {
                                                            getQueryTran();
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        // Cancellation is recognised by an exact match on
                                                        // the error message text. Any other failure skips
                                                        // the retention flow and only shows the toast below.
                                                        if (e.getMessage().equals("支付取消")) {
                                                            try {
                                                                if (!isFinishing()) {
                                                                    //这个地方的逻辑主要是优惠券弹窗逻辑的
                                                                    if (user_dtCoupons != null && user_dtCoupons.size() > 0) {
                                                                        if (sub_user_dtCoupons != null) {
                                                                            sub_user_dtCoupons.clear();
                                                                        }
                                                                        if (select_vipPrices != null) {
                                                                            // Remembers the plan before the retention flow can
                                                                            // switch it, so that choosing to leave puts it back.
                                                                            canclePayVipProces = select_vipPrices;
                                                                            //得到可用的优惠券
                                                                            for (int i = 0; i < user_dtCoupons.size(); i++) {
                                                                                if (select_vipPrices.getPriceNow() >= user_dtCoupons.get(i).getTicketInfos().getTrigerMoney()) {
                                                                                    sub_user_dtCoupons.add(user_dtCoupons.get(i));
                                                                                }
                                                                            }
                                                                            // No held coupon fits the current plan. The coupons
                                                                            // are sorted with OrderSortByUserDtMoneyUtil, the
                                                                            // first one is taken, and the first plan priced
                                                                            // strictly above its threshold is chosen. For
                                                                            // example, with threshold 50, plans priced 30, 50
                                                                            // and 98 lead to the 98 plan, because 50 is not
                                                                            // above 50.
                                                                            if (sub_user_dtCoupons == null || sub_user_dtCoupons.size() <= 0) {
                                                                                Collections.sort(user_dtCoupons, new OrderSortByUserDtMoneyUtil());
                                                                                trigerMoneyt = user_dtCoupons.get(0).getTicketInfos().getTrigerMoney();
                                                                                trigervalue = user_dtCoupons.get(0).getMoney();
                                                                                for (int i = 0; i < vipPrices_list.size(); i++) {
                                                                                    if (vipPrices_list.get(i).getPriceNow() > trigerMoneyt) {
                                                                                        if (giveUpVipDialog != null) {
                                                                                            giveUpVipDialog.cloaseDialog();
                                                                                        }
                                                                                        // The selection moves to the suggested plan as soon
                                                                                        // as the dialog opens. The leave button restores
                                                                                        // canclePayVipProces.
                                                                                        select_vipPrices = vipPrices_list.get(i);
                                                                                        // The loop index is copied into an effectively final
                                                                                        // local so that the buy listener can use it.
                                                                                        int sii = i;
                                                                                        giveUpVipDialog = new GiveUpVipDialog(MemberDiyVipActivity.this, prerogativeList);
                                                                                        giveUpVipDialog.showDialog(MemberDiyVipActivity.this);
                                                                                        giveUpVipDialog.setDtcoupon_Money("" + user_dtCoupons.get(0).getMoney());
                                                                                        if (!TextUtils.isEmpty(user_dtCoupons.get(0).getTicketInfos().getValidEnd())) {
                                                                                            // The coupon end time is parsed in the same
                                                                                            // "yyyyMMdd HH:mm:ss" form used for filtering and
                                                                                            // shown as yyyy-MM-dd. A ParseException falls
                                                                                            // through to the catch around this block.
                                                                                            Date date = new SimpleDateFormat("yyyyMMdd HH:mm:ss").parse(user_dtCoupons.get(0).getTicketInfos().getValidEnd());
                                                                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                                                                            String formattedDate = simpleDateFormat.format(date);
                                                                                            giveUpVipDialog.setDtcoupon_Time(formattedDate + "到期");
                                                                                        }
                                                                                        // The threshold is shown as a whole number. For
                                                                                        // example, a threshold of 49.9 reads "满49可用".
                                                                                        giveUpVipDialog.setDtcoupon_tickeMoney("满" + (int) user_dtCoupons.get(0).getTicketInfos().getTrigerMoney() + "可用");
                                                                                        giveUpVipDialog.setbuy_vip(new View.OnClickListener() {
                                                                                            @Override
                                                                                            public void onClick(View view) {
                                                                                                if (!NetworkUtils.isConnected()) {
                                                                                                    ToastUtils.showShort("当前网络不可用~");
                                                                                                    return;
                                                                                                }
                                                                                                // Accepting recomputes the price for the suggested
                                                                                                // plan with the 0.01 floor, updates the button,
                                                                                                // label, perks and list highlight, then pays again
                                                                                                // through Wx_Pay with the new selection.
                                                                                                if (trigervalue >= vipPrices_list.get(sii).getPriceNow()) {
                                                                                                    actualMoney = 0.01 + "";
                                                                                                } else {
                                                                                                    actualMoney = subtractMoney(vipPrices_list.get(sii).getPriceNow(), trigervalue);
                                                                                                }
                                                                                                buy_vip_btn.setText("立即支付" + actualMoney + "元");
                                                                                                meber_number_text.setText("满" + trigerMoneyt + "元减" + trigervalue + "元");
                                                                                                //去拿权益
                                                                                                getPrivileges(vipPrices_list.get(sii).getGoodsId());
                                                                                                byVipAdapter.setisClicks(true, sii);
                                                                                                giveUpVipDialog.cloaseDialog();
                                                                                                Wx_Pay();
                                                                                            }
                                                                                        });
                                                                                        giveUpVipDialog.setOnleave_btn(new View.OnClickListener() {
                                                                                            @Override
                                                                                            public void onClick(View view) {
                                                                                                // Leaving restores the original plan and drops the
                                                                                                // discount, so the next payment is at the full
                                                                                                // price.
                                                                                                select_vipPrices = canclePayVipProces;
                                                                                                trigervalue = 0;
                                                                                                actualMoney = select_vipPrices.getPriceNow() + "";
                                                                                                ToastUtils.showShort("残忍拒绝");
                                                                                                giveUpVipDialog.cloaseDialog();

                                                                                            }
                                                                                        });
                                                                                        // Only the first qualifying plan gets a dialog. If
                                                                                        // no plan is above the threshold, no dialog opens
                                                                                        // and the selection is unchanged.
                                                                                        break;
                                                                                    }
                                                                                }

                                                                            } else {
                                                                                // Some held coupons fit. They are sorted with
                                                                                // OrderSortByUserDtUtil and the first one is applied
                                                                                // at once. The previous discount value, ticket id
                                                                                // and amount are saved first so that leaving can
                                                                                // undo the change.
                                                                                Collections.sort(sub_user_dtCoupons, new OrderSortByUserDtUtil());
                                                                                double lastTrigervalue = trigervalue;
                                                                                String lastTicktId = selectTicktId;
                                                                                String lastActualMoney = actualMoney;
                                                                                trigervalue = sub_user_dtCoupons.get(0).getMoney();
                                                                                selectTicktId = sub_user_dtCoupons.get(0).getTicketInfos().getTicketId();
                                                                                // The same 0.01 floor as elsewhere. For example, a
                                                                                // 20 coupon on a 15 plan charges "0.01".
                                                                                if (trigervalue >= select_vipPrices.getPriceNow()) {
                                                                                    actualMoney = 0.01 + "";
                                                                                } else {
                                                                                    actualMoney = subtractMoney(select_vipPrices.getPriceNow(), trigervalue);
                                                                                }

                                                                                if (giveUpVipDialog != null) {
                                                                                    giveUpVipDialog.cloaseDialog();
                                                                                }
                                                                                giveUpVipDialog = new GiveUpVipDialog(MemberDiyVipActivity.this, prerogativeList);
                                                                                giveUpVipDialog.showDialog(MemberDiyVipActivity.this);
                                                                                giveUpVipDialog.setDtcoupon_Money("" + sub_user_dtCoupons.get(0).getMoney());
                                                                                if (!TextUtils.isEmpty(sub_user_dtCoupons.get(0).getTicketInfos().getValidEnd())) {
                                                                                    Date date = new SimpleDateFormat("yyyyMMdd HH:mm:ss").parse(sub_user_dtCoupons.get(0).getTicketInfos().getValidEnd());
                                                                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                                                                    String formattedDate = simpleDateFormat.format(date);
                                                                                    giveUpVipDialog.setDtcoupon_Time(formattedDate + "到期");
                                                                                }
                                                                                giveUpVipDialog.setDtcoupon_tickeMoney("满" + (int) sub_user_dtCoupons.get(0).getTicketInfos().getTrigerMoney() + "可用");
                                                                                giveUpVipDialog.setbuy_vip(new View.OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(View view) {
                                                                                        if (!NetworkUtils.isConnected()) {
                                                                                            ToastUtils.showShort("当前网络不可用~");
                                                                                            return;
                                                                                        }
                                                                                        // The new discount is already stored, so accepting
                                                                                        // only closes the dialog and orders again.
                                                                                        giveUpVipDialog.cloaseDialog();
                                                                                        Wx_Pay();
                                                                                    }
                                                                                });
                                                                                giveUpVipDialog.setOnleave_btn(new View.OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(View view) {
                                                                                        // Leaving puts back exactly the discount state saved
                                                                                        // before the dialog changed it.
                                                                                        trigervalue = lastTrigervalue;
                                                                                        selectTicktId = lastTicktId;
                                                                                        actualMoney = lastActualMoney;
                                                                                        ToastUtils.showShort("残忍拒绝");
                                                                                        giveUpVipDialog.cloaseDialog();

                                                                                    }
                                                                                });
                                                                            }
                                                                        }
                                                                    } else {
                                                                        // No coupons are held. A coupon is requested for
                                                                        // this user, and insertTicketUser shows it once it
                                                                        // has been saved.
                                                                        initTicketUser(userId);
                                                                    }

                                                                }

                                                            } catch (Exception exception) {
                                                                exception.printStackTrace();
                                                            }

                                                        }
                                                        // The error message is shown as a toast after any
                                                        // failure, including after the retention dialog has
                                                        // opened.
                                                        ToastUtils.showShort(e.getMessage());
                                                    }

                                                    @Override
                                                    public void onComplete() {

                                                    }
                                                });
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            Log.d("mrs", "============Wx_PayonError===========");
                        }
                    });
        } catch (Exception e) {
            // Runs for any exception thrown while building the order, including get(0) on an empty
            // plan list.
            ToastUtils.showShort("当前网络不佳,请重新支付");
            e.printStackTrace();
        }
    }

    /**
     * Back-press version of the retention flow, reached from onBackPressed for non-VIP users when
     * clsName is set and showVideoAd is true. It picks coupons in the same way as the cancellation
     * flow, but also loads an ad into the dialog. It closes the page when no dialog can be
     * offered, and choosing to leave also closes the page with RESULT_OK. Accepting always pays
     * through Wx_Pay, whichever payment radio is checked.
     */
    public void showTipsDialog() {
        try {
            if (!isFinishing()) {
                if (user_dtCoupons != null && user_dtCoupons.size() > 0) {
                    if (sub_user_dtCoupons != null) {
                        sub_user_dtCoupons.clear();
                    }
                    if (select_vipPrices != null) {
                        canclePayVipProces = select_vipPrices;
                        for (int i = 0; i < user_dtCoupons.size(); i++) {
                            if (select_vipPrices.getPriceNow() >= user_dtCoupons.get(i).getTicketInfos().getTrigerMoney()) {
                                sub_user_dtCoupons.add(user_dtCoupons.get(i));
                            }
                        }
                        if (sub_user_dtCoupons == null || sub_user_dtCoupons.size() <= 0) {
                            Collections.sort(user_dtCoupons, new OrderSortByUserDtMoneyUtil());
                            trigerMoneyt = user_dtCoupons.get(0).getTicketInfos().getTrigerMoney();
                            trigervalue = user_dtCoupons.get(0).getMoney();
                            // Records whether any plan got a dialog. If none did, the page simply
                            // finishes.
                            boolean shown = false;
                            for (int i = 0; i < vipPrices_list.size(); i++) {
                                if (vipPrices_list.get(i).getPriceNow() > trigerMoneyt) {
                                    if (giveUpVipDialog != null) {
                                        giveUpVipDialog.cloaseDialog();
                                    }
                                    select_vipPrices = vipPrices_list.get(i);
                                    int sii = i;
                                    giveUpVipDialog = new GiveUpVipDialog(MemberDiyVipActivity.this, prerogativeList);
                                    giveUpVipDialog.showDialog(MemberDiyVipActivity.this);

                                    //这个地方是初始化广告
                                    MessageADMemberUtils.initNoContentAd(MemberDiyVipActivity.this, (FrameLayout) LayoutInflater.from(MemberDiyVipActivity.this)
                                            .inflate(R.layout.dialog_giveup_layout_sdk, null).findViewById(R.id.message_ad_menu), false, new MessageADMemberUtils.OnClick() {
                                        @Override
                                        public void onAdCahe(View ad) {
                                            giveUpVipDialog.addViewToFrameLayout(ad);
                                        }
                                    });

                                    giveUpVipDialog.setDtcoupon_Money("" + user_dtCoupons.get(0).getMoney());
                                    if (!TextUtils.isEmpty(user_dtCoupons.get(0).getTicketInfos().getValidEnd())) {
                                        Date date = new SimpleDateFormat("yyyyMMdd HH:mm:ss").parse(user_dtCoupons.get(0).getTicketInfos().getValidEnd());
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                        String formattedDate = simpleDateFormat.format(date);
                                        giveUpVipDialog.setDtcoupon_Time(formattedDate + "到期");
                                    }
                                    giveUpVipDialog.setDtcoupon_tickeMoney("满" + (int) user_dtCoupons.get(0).getTicketInfos().getTrigerMoney() + "可用");
                                    giveUpVipDialog.setbuy_vip(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (!NetworkUtils.isConnected()) {
                                                ToastUtils.showShort("当前网络不可用~");
                                                return;
                                            }
                                            if (trigervalue >= vipPrices_list.get(sii).getPriceNow()) {
                                                actualMoney = 0.01 + "";
                                            } else {
                                                actualMoney = subtractMoney(vipPrices_list.get(sii).getPriceNow(), trigervalue);
                                            }
                                            buy_vip_btn.setText("立即支付" + actualMoney + "元");
                                            meber_number_text.setText("满" + trigerMoneyt + "元减" + trigervalue + "元");
                                            //去拿权益
                                            getPrivileges(vipPrices_list.get(sii).getGoodsId());
                                            byVipAdapter.setisClicks(true, sii);
                                            giveUpVipDialog.cloaseDialog();
                                            Wx_Pay();

                                        }
                                    });
                                    giveUpVipDialog.setOnleave_btn(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            select_vipPrices = canclePayVipProces;
                                            trigervalue = 0;
                                            actualMoney = select_vipPrices.getPriceNow() + "";
                                            ToastUtils.showShort("残忍拒绝");
                                            giveUpVipDialog.cloaseDialog();
                                            // An empty RESULT_OK intent is set before finishing,
                                            // so the starting screen receives a positive result
                                            // even though the user declined.
                                            setResult(RESULT_OK, new Intent());
                                            finish();
                                        }
                                    });
                                    shown = true;
                                    break;
                                }
                            }
                            // No plan is priced above the coupon's threshold, so there is nothing
                            // to offer and the back press just closes the page.
                            if (!shown) {
                                finish();
                            }

                        } else {
                            // The best fitting coupon's value and ticket id are applied. Unlike
                            // the cancellation flow, this branch does not recompute actualMoney or
                            // save the previous state, because leaving closes the page.
                            Collections.sort(sub_user_dtCoupons, new OrderSortByUserDtUtil());
                            trigervalue = sub_user_dtCoupons.get(0).getMoney();
                            selectTicktId = sub_user_dtCoupons.get(0).getTicketInfos().getTicketId();
                            if (giveUpVipDialog != null) {
                                giveUpVipDialog.cloaseDialog();
                            }
                            giveUpVipDialog = new GiveUpVipDialog(this, prerogativeList);
                            Log.d("mrs", "=========1111===========");
                            giveUpVipDialog.showDialog(this);
                            //这个地方是初始化广告
                            MessageADMemberUtils.initNoContentAd(this, (FrameLayout) LayoutInflater.from(this)
                                    .inflate(R.layout.dialog_giveup_layout_sdk, null).findViewById(R.id.message_ad_menu), false, new MessageADMemberUtils.OnClick() {
                                @Override
                                public void onAdCahe(View ad) {
                                    giveUpVipDialog.addViewToFrameLayout(ad);
                                }
                            });
                            giveUpVipDialog.setDtcoupon_Money("" + sub_user_dtCoupons.get(0).getMoney());
                            if (!TextUtils.isEmpty(sub_user_dtCoupons.get(0).getTicketInfos().getValidEnd())) {
                                Date date = new SimpleDateFormat("yyyyMMdd HH:mm:ss").parse(sub_user_dtCoupons.get(0).getTicketInfos().getValidEnd());
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                String formattedDate = simpleDateFormat.format(date);
                                giveUpVipDialog.setDtcoupon_Time(formattedDate + "到期");
                            }
                            giveUpVipDialog.setDtcoupon_tickeMoney("满" + (int) sub_user_dtCoupons.get(0).getTicketInfos().getTrigerMoney() + "可用");
                            giveUpVipDialog.setbuy_vip(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!NetworkUtils.isConnected()) {
                                        ToastUtils.showShort("当前网络不可用~");
                                        return;
                                    }
                                    giveUpVipDialog.cloaseDialog();
                                    Wx_Pay();
                                }
                            });
                            giveUpVipDialog.setOnleave_btn(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ToastUtils.showShort("残忍拒绝");
                                    giveUpVipDialog.cloaseDialog();
                                    setResult(RESULT_OK, new Intent());
                                    finish();
                                }
                            });
                        }
                    } else {
                        // With no plan chosen there is nothing to price, so the back press closes
                        // the page.
                        finish();
                    }
                } else {
                    // The user has no coupons, so one is requested instead and the page stays open
                    // to show it.
                    initTicketUser(userId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取查询状态
     */
    public void getQueryTran() {
        HashMap<String, String> params = new HashMap<>();
        params.put("transno", tranNumber);
        OkHttpUtils.get()
                .url(BackendHost.url("http://cs.vendor.example/pay/QueryTran"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            HttpResoneBean resoneBean = GsonUtils.fromJson(response, HttpResoneBean.class);
                            if (resoneBean.getCode() == 200) {
                                getUserinfo(userToken);
                                // An exact match on the goods name is the only sign of a lifetime
                                // purchase checked here. Any other plan name keeps the normal
                                // layout.
                                if ("终身VIP会员".equals(selectGoodsName)) {
                                    SharedPUtils.setIsVipLife(MemberDiyVipActivity.this, true);
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recycler_prerogativeview_menu.getLayoutParams();
                                    layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(MemberDiyVipActivity.this, 220)); // 设置边距
                                    recycler_prerogativeview_menu.setLayoutParams(layoutParams);
                                    user_name.setText("您已经是终身会员");
                                    vipdate_list_menu.setVisibility(View.GONE);
                                    zsvip_title_menu.setVisibility(View.VISIBLE);
                                    bottom_pay_menu.setVisibility(View.GONE);
                                    zsvip_bottom_menu.setVisibility(View.VISIBLE);
                                    view_isvgone.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }
                });
    }

    /**
     * 获取更多用户信息
     */
    public void getUserinfo(String token) {
        OkHttpUtils.get()
                .url(BackendHost.url("http://cs.vendor.example/user/GetUserInfo"))
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            UserInfoBean userInfoBean = GsonUtils.fromJson(response, UserInfoBean.class);
                            if (userInfoBean != null && userInfoBean.getDetail() != null) {
                                if (!TextUtils.isEmpty(userInfoBean.getDetail().getTokenExpired())) {
                                    //判断是否过期
                                    if (AppUtilsDevices.DateTimeSP(userInfoBean.getDetail().getTokenExpired())) {
                                        SharedPUtils.setUserSuccess(MemberDiyVipActivity.this, false);

                                    } else {
                                        //判断VIP到期了
                                        if (!TextUtils.isEmpty(userInfoBean.getDetail().getVIPExpired())) {
                                            if (AppUtilsDevices.DateTimeSP(userInfoBean.getDetail().getVIPExpired())) {
                                                SharedPUtils.setIsVip(MemberDiyVipActivity.this, false);
                                                SharedPUtils.setIsVipLife(MemberDiyVipActivity.this, false);
                                                // AppUtilsDevices.Date2ms formats the stored expiry
                                                // for the text, for both the expired and the active
                                                // messages.
                                                vip_time.setText("您的会员已在" + AppUtilsDevices.Date2ms(userInfoBean.getDetail().getVIPExpired()) + "过期");

                                            } else {
                                                SharedPUtils.setVipExpire(MemberDiyVipActivity.this, userInfoBean.getDetail().getVIPExpired());
                                                SharedPUtils.setIsVip(MemberDiyVipActivity.this, true);
                                                String vipName = "您已经是" + userInfoBean.getDetail().getVIPLevelName();
                                                SharedPUtils.setVipName(MemberDiyVipActivity.this, vipName);
                                                vip_time.setText(AppUtilsDevices.Date2ms(userInfoBean.getDetail().getVIPExpired()) + "到期,购买后有效期将顺延");
                                                if (AppUtilsDevices.DateTimeSPYear(userInfoBean.getDetail().getVIPExpired())) {
                                                    SharedPUtils.setIsVipLife(MemberDiyVipActivity.this, true);
                                                    user_name.setText("您已经是终身会员");
                                                    vip_time.setText("");
                                                    userIsVip = true;
                                                }
                                                // This runs after the lifetime check as well, so the
                                                // header ends up showing the purchased goods name
                                                // until initUserDate rebuilds it.
                                                user_name.setText("您已经是" + selectGoodsName);
                                            }
                                            // In every package except one, initUserDate then
                                            // rebuilds the header and layout from the flags just
                                            // saved.
                                            if (!AppUtils.getAppPackageName().equals("com.example.a14409.countdownday")) {
                                                initUserDate();
                                            }
                                        }
                                    }


                                }
                                // Runs whenever the detail was parsed, even when no expiry fields
                                // were present, so coupons used by this purchase drop out of the
                                // list.
                                GetTicketListByUserId();
                            }


                        }
                    }
                });
    }

    /**
     * Amount after the coupon, kept as a decimal string. Orders use it only while trigervalue is
     * above 0.
     */
    private String actualMoney;

    /**
     * BigDecimal.valueOf goes through Double.toString, so the result matches the printed prices.
     * For example, 19.9 minus 5 gives "14.9", while plain double subtraction would give
     * 14.899999999999999. A discount larger than the price would give a negative string, which is
     * why callers check it against the price first.
     */
    private String subtractMoney(double price, double discount) {
        return BigDecimal.valueOf(price).subtract(BigDecimal.valueOf(discount)).toPlainString();
    }

    /**
     * 支付宝支付的地方
     */
    public void alpay() {
        try {
            if (vipPrices_list != null && !isOnItem && select_vipPrices == null) {
                select_vipPrices = vipPrices_list.get(0);
            }
            if (select_vipPrices == null) {
                return;
            }
            selectGoodsName = select_vipPrices.getGoodsName();
            selectMoney = select_vipPrices.getPriceNow() + "";
            HashMap<String, String> params = new HashMap<>();
            params.put("goodsId", select_vipPrices.getGoodsId());
            params.put("pkgname", AppUtils.getAppPackageName());
            params.put("goodsName", select_vipPrices.getGoodsName());
            params.put("token", userToken);
            if (!TextUtils.isEmpty(selectTicktId)) {
                params.put("remark", selectTicktId);
            } else {
                params.put("remark", "");
            }
            // Same rule as the WeChat order: the discounted actualMoney replaces the full price
            // only while a coupon value is applied.
            if (trigervalue > 0) {
                selectMoney = actualMoney;
                ApiReportedUtils.SuccessDtcopuonUrl(String.valueOf(selectMoney), String.valueOf(trigervalue), "", "支付宝选择优惠券支付", "支付宝使用");
            }
            params.put("money", selectMoney);
            OkHttpUtils.post()
                    .url(BackendHost.url("http://cs.vendor.example/pay/AliVIPPay"))
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            if (!TextUtils.isEmpty(response)) {
                                AilPayResultBean ailPayResultBean = GsonUtils.fromJson(response, AilPayResultBean.class);
                                if (ailPayResultBean != null && ailPayResultBean.getCode() == 200) {
                                    tranNumber = ailPayResultBean.getTradeNo();
                                    payTheOrder(ailPayResultBean.getDetail());
                                } else {
                                    ToastUtils.showShort(ailPayResultBean.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            Log.d("mrs", "============getPayQQonError===========");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Set from the free check. When true, the buy button sends users who are not logged in to the
     * login screen first.
     */
    private boolean isLogin;
    private boolean isOpen;

    /**
     * Runs the Alipay SDK on the order string. Any delivered result counts as paid: the
     * transaction query runs and a success toast is shown. On a failure with the cancellation
     * code, the same coupon retention dialog as the WeChat flow is built, except that accepting
     * pays again through alpay. The error code and message are logged and shown for every failure.
     */
    protected void payTheOrder(String orderInfo) {
        new RxAliPay()
                .with(this, orderInfo)
                .requestPay()
                .subscribe(new Observer<PayResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PayResult payResult) {
                        getQueryTran();
                        Toast.makeText(MemberDiyVipActivity.this, "支付成功！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure is cast to PayFailedException to read its code, and the
                        // string code is compared with the cancellation value.
                        PayFailedException exception = (PayFailedException) e;
                        Log.d("mrs", "=========支付宝返回============" + exception.getErrCode());
                        // 6001: 用户取消支付
                        if ("6001".equals(exception.getErrCode())) {
                            if (!isFinishing()) {
                                if (user_dtCoupons != null && user_dtCoupons.size() > 0) {
                                    try {
                                        if (sub_user_dtCoupons != null) {
                                            sub_user_dtCoupons.clear();
                                        }
                                        if (select_vipPrices != null) {
                                            canclePayVipProces = select_vipPrices;
                                            //得到可用的优惠券
                                            for (int i = 0; i < user_dtCoupons.size(); i++) {
                                                if (select_vipPrices.getPriceNow() >= user_dtCoupons.get(i).getTicketInfos().getTrigerMoney()) {
                                                    sub_user_dtCoupons.add(user_dtCoupons.get(i));
                                                }
                                            }
                                            // No held coupon fits the current plan, so a more
                                            // expensive plan is suggested with the first coupon
                                            // from the OrderSortByUserDtMoneyUtil order. This
                                            // mirrors the WeChat branch, including the strict
                                            // "above the threshold" test.
                                            if (sub_user_dtCoupons == null || sub_user_dtCoupons.size() <= 0) {
                                                Collections.sort(user_dtCoupons, new OrderSortByUserDtMoneyUtil());
                                                trigerMoneyt = user_dtCoupons.get(0).getTicketInfos().getTrigerMoney();
                                                trigervalue = user_dtCoupons.get(0).getMoney();
                                                for (int i = 0; i < vipPrices_list.size(); i++) {
                                                    if (vipPrices_list.get(i).getPriceNow() > trigerMoneyt) {
                                                        if (giveUpVipDialog != null) {
                                                            giveUpVipDialog.cloaseDialog();
                                                        }
                                                        select_vipPrices = vipPrices_list.get(i);
                                                        int sii = i;
                                                        giveUpVipDialog = new GiveUpVipDialog(MemberDiyVipActivity.this, prerogativeList);
                                                        giveUpVipDialog.showDialog(MemberDiyVipActivity.this);
                                                        giveUpVipDialog.setDtcoupon_Money("" + user_dtCoupons.get(0).getMoney());
                                                        if (!TextUtils.isEmpty(user_dtCoupons.get(0).getTicketInfos().getValidEnd())) {
                                                            Date date = new SimpleDateFormat("yyyyMMdd HH:mm:ss").parse(user_dtCoupons.get(0).getTicketInfos().getValidEnd());
                                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                                            String formattedDate = simpleDateFormat.format(date);
                                                            giveUpVipDialog.setDtcoupon_Time(formattedDate + "到期");
                                                        }
                                                        giveUpVipDialog.setDtcoupon_tickeMoney("满" + (int) user_dtCoupons.get(0).getTicketInfos().getTrigerMoney() + "可用");
                                                        giveUpVipDialog.setbuy_vip(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                if (!NetworkUtils.isConnected()) {
                                                                    ToastUtils.showShort("当前网络不可用~");
                                                                    return;
                                                                }
                                                                if (trigervalue >= vipPrices_list.get(sii).getPriceNow()) {
                                                                    actualMoney = 0.01 + "";
                                                                } else {
                                                                    actualMoney = subtractMoney(vipPrices_list.get(sii).getPriceNow(), trigervalue);
                                                                }
                                                                buy_vip_btn.setText("立即支付" + actualMoney + "元");
                                                                meber_number_text.setText("满" + trigerMoneyt + "元减" + trigervalue + "元");
                                                                //去拿权益
                                                                getPrivileges(vipPrices_list.get(sii).getGoodsId());
                                                                byVipAdapter.setisClicks(true, sii);
                                                                giveUpVipDialog.cloaseDialog();
                                                                // After the discount for the suggested plan is
                                                                // stored, accepting places a new Alipay order.
                                                                alpay();
                                                            }
                                                        });
                                                        giveUpVipDialog.setOnleave_btn(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                select_vipPrices = canclePayVipProces;
                                                                trigervalue = 0;
                                                                actualMoney = select_vipPrices.getPriceNow() + "";
                                                                ToastUtils.showShort("残忍拒绝");
                                                                giveUpVipDialog.cloaseDialog();

                                                            }
                                                        });
                                                        break;
                                                    }
                                                }

                                            } else {
                                                // A fitting coupon is applied immediately. The
                                                // previous value, ticket id and amount are saved so
                                                // that leaving can restore them.
                                                Collections.sort(sub_user_dtCoupons, new OrderSortByUserDtUtil());
                                                double lastTrigervalue = trigervalue;
                                                String lastTicktId = selectTicktId;
                                                String lastActualMoney = actualMoney;
                                                trigervalue = sub_user_dtCoupons.get(0).getMoney();
                                                selectTicktId = sub_user_dtCoupons.get(0).getTicketInfos().getTicketId();
                                                if (trigervalue >= select_vipPrices.getPriceNow()) {
                                                    actualMoney = 0.01 + "";
                                                } else {
                                                    actualMoney = subtractMoney(select_vipPrices.getPriceNow(), trigervalue);
                                                }
                                                if (giveUpVipDialog != null) {
                                                    giveUpVipDialog.cloaseDialog();
                                                }
                                                giveUpVipDialog = new GiveUpVipDialog(MemberDiyVipActivity.this, prerogativeList);
                                                giveUpVipDialog.showDialog(MemberDiyVipActivity.this);
                                                giveUpVipDialog.setDtcoupon_Money("" + sub_user_dtCoupons.get(0).getMoney());
                                                if (!TextUtils.isEmpty(sub_user_dtCoupons.get(0).getTicketInfos().getValidEnd())) {
                                                    Date date = new SimpleDateFormat("yyyyMMdd HH:mm:ss").parse(sub_user_dtCoupons.get(0).getTicketInfos().getValidEnd());
                                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                                    String formattedDate = simpleDateFormat.format(date);
                                                    giveUpVipDialog.setDtcoupon_Time(formattedDate + "到期");
                                                }
                                                giveUpVipDialog.setDtcoupon_tickeMoney("满" + (int) sub_user_dtCoupons.get(0).getTicketInfos().getTrigerMoney() + "可用");
                                                giveUpVipDialog.setbuy_vip(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        if (!NetworkUtils.isConnected()) {
                                                            ToastUtils.showShort("当前网络不可用~");
                                                            return;
                                                        }
                                                        giveUpVipDialog.cloaseDialog();
                                                        alpay();
                                                    }
                                                });
                                                giveUpVipDialog.setOnleave_btn(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        trigervalue = lastTrigervalue;
                                                        selectTicktId = lastTicktId;
                                                        actualMoney = lastActualMoney;
                                                        ToastUtils.showShort("残忍拒绝");
                                                        giveUpVipDialog.cloaseDialog();
                                                    }
                                                });
                                            }
                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                } else {
                                    initTicketUser(userId);
                                }


                            }

                        }
                        // Runs for every failure, cancelled or not, after any retention dialog has
                        // been built.
                        Log.d("ErrCode:", exception.getErrCode());
                        Toast.makeText(MemberDiyVipActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The coupon most recently granted by initTicketUser. comparisonMeber(false) and
     * insertTicketUser's dialog both read it.
     */
    private DtInitCouponBean.DtCoupon showDtCoupon;
    /**
     * Value of the coupon currently applied; 0 means none. The order methods switch between the
     * full price and actualMoney on whether it is above 0.
     */
    private double trigervalue;
    /**
     * The plan that was chosen before a retention dialog switched the selection, kept so that
     * leaving can restore it.
     */
    private VipPrices.Prices canclePayVipProces;

    /**
     * Applies results from the screens this page starts. For 10010, a result flagged back=true
     * leaves everything as it is, and any other result reloads the user data and coupons; 10088
     * (exchange) always reloads them. 10099 and 10100 carry a coupon choice: "back" means no
     * coupon, isBackForExChange means a coupon from the exchange center, and otherwise it is a
     * coupon from the picker. The extras TrigerMoney, TicketValue and TicketId supply the
     * threshold, value and ticket id.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10010) {
            if (data != null && data.getBooleanExtra("back", false)) {
                return;
            }
            initUserDate();
            getTicketListByPkgName();
        } else if (requestCode == 10088) {
            initUserDate();
            getTicketListByPkgName();
        } else if (requestCode == 10099) {
            if (data != null) {
                if (data.getBooleanExtra("back", false)) {
                    // The resultStr flag only chooses between two labels, "none available" and
                    // "not using a coupon". Both paths drop the discount and mark the no-coupon
                    // choice.
                    if (data.getBooleanExtra("resultStr", false)) {
                        meber_number_text.setText("当前暂无可用优惠劵");
                    } else {
                        meber_number_text.setText("不使用优惠券");
                    }
                    trigervalue = 0;
                    isUseMember = true;
                    buy_vip_btn.setText("立即支付" + select_vipPrices.getPriceNow() + "元");
                } else {
                    boolean isBackForExChange = data.getBooleanExtra("isBackForExChange", false);
                    // A missing threshold extra reads as 0, so every plan qualifies in the filter
                    // below.
                    trigerMoneyt = data.getDoubleExtra("TrigerMoney", 0);
                    if (isBackForExChange) {//是否是兑换会员中心的套餐
                        if (sub_vipPrices_list != null) {
                            sub_vipPrices_list.clear();
                        }
                        if (vipPrices_list != null && vipPrices_list.size() > 0) {
                            for (int i = 0; i < vipPrices_list.size(); i++) {
                                if (vipPrices_list.get(i).getPriceNow() >= trigerMoneyt) {
                                    sub_vipPrices_list.add(vipPrices_list.get(i));
                                }
                            }
                            if (sub_vipPrices_list != null && sub_vipPrices_list.size() > 0) {
                                // As in comparisonMeber(false), the plan OrderSortUtil puts first
                                // among the qualifying plans becomes the selection, and its
                                // position in the full list is highlighted.
                                Collections.sort(sub_vipPrices_list, new OrderSortUtil());
                                getPrivileges(sub_vipPrices_list.get(0).getGoodsId());
                                for (int i = 0; i < vipPrices_list.size(); i++) {
                                    if (vipPrices_list.get(i).getGoodsId().equals(sub_vipPrices_list.get(0).getGoodsId())) {
                                        byVipAdapter.setisClicks(true, i);
                                        break;
                                    }
                                }
                                select_vipPrices = sub_vipPrices_list.get(0);
                                trigervalue = data.getDoubleExtra("TicketValue", 0);

                                selectTicktId = data.getStringExtra("TicketId");
                                if (trigervalue >= sub_vipPrices_list.get(0).getPriceNow()) {
                                    actualMoney = 0.01 + "";
                                } else {
                                    actualMoney = subtractMoney(sub_vipPrices_list.get(0).getPriceNow(), trigervalue);
                                }
                                buy_vip_btn.setText("立即支付" + actualMoney + "元");
                                meber_number_text.setText("满" + trigerMoneyt + "元减" + trigervalue + "元");
                                // Setting the flag before reloading the coupons makes
                                // GetTicketListByUserId return before comparisonMeber(true), so
                                // this exchange coupon stays applied.
                                isComparisonMeber = true;
                                getTicketListByPkgName();
                            }
                        }


                    } else {
                        isComparisonMeber = false;
                        isUseMember = false;
                        // A picker coupon is only checked against the current plan. For example, a
                        // 30 plan with threshold 25 and value 8 shows "满25.0减8.0元" and
                        // "立即支付22.0元". With threshold 40 it shows that the coupon cannot be used
                        // and keeps the previous discount values.
                        if (select_vipPrices.getPriceNow() >= trigerMoneyt) {
                            selectTicktId = data.getStringExtra("TicketId");
                            trigervalue = data.getDoubleExtra("TicketValue", 0);
                            meber_number_text.setText("满" + trigerMoneyt + "减" + trigervalue + "元");

                            if (trigervalue >= select_vipPrices.getPriceNow()) {
                                actualMoney = 0.01 + "";
                            } else {
                                actualMoney = subtractMoney(select_vipPrices.getPriceNow(), trigervalue);
                            }
                            buy_vip_btn.setText("立即支付" + actualMoney + "元");
                        } else {
                            meber_number_text.setText("当前优惠券不可用");

                        }

                    }

                }
            }
        } else if (requestCode == 10100) {
            // The filtered plan list is emptied up front because the non-exchange branch below
            // adds to it without clearing it again.
            if (sub_vipPrices_list != null) {
                sub_vipPrices_list.clear();
            }
            if (data != null) {
                if (data.getBooleanExtra("back", false)) {
                    //不使用优惠券
                    meber_number_text.setText("不使用优惠券");
                    trigervalue = 0;
                    isUseMember = true;
                    buy_vip_btn.setText("立即支付" + select_vipPrices.getPriceNow() + "元");
                } else {
                    //判断是否从兑换中心过来的
                    boolean isBackForExChange = data.getBooleanExtra("isBackForExChange", false);
                    trigerMoneyt = data.getDoubleExtra("TrigerMoney", 0);
                    if (isBackForExChange) {
                        if (sub_vipPrices_list != null) {
                            sub_vipPrices_list.clear();
                        }
                        if (vipPrices_list != null && vipPrices_list.size() > 0) {
                            for (int i = 0; i < vipPrices_list.size(); i++) {
                                if (vipPrices_list.get(i).getPriceNow() >= trigerMoneyt) {
                                    sub_vipPrices_list.add(vipPrices_list.get(i));
                                }
                            }
                            if (sub_vipPrices_list != null && sub_vipPrices_list.size() > 0) {
                                Collections.sort(sub_vipPrices_list, new OrderSortUtil());
                                getPrivileges(sub_vipPrices_list.get(0).getGoodsId());
                                for (int i = 0; i < vipPrices_list.size(); i++) {
                                    if (vipPrices_list.get(i).getGoodsId().equals(sub_vipPrices_list.get(0).getGoodsId())) {
                                        byVipAdapter.setisClicks(true, i);
                                        break;
                                    }
                                }
                                select_vipPrices = sub_vipPrices_list.get(0);
                                trigervalue = data.getDoubleExtra("TicketValue", 0);

                                selectTicktId = data.getStringExtra("TicketId");
                                if (trigervalue >= sub_vipPrices_list.get(0).getPriceNow()) {
                                    actualMoney = 0.01 + "";
                                } else {
                                    actualMoney = subtractMoney(sub_vipPrices_list.get(0).getPriceNow(), trigervalue);
                                }
                                buy_vip_btn.setText("立即支付" + actualMoney + "元");
                                meber_number_text.setText("满" + trigerMoneyt + "元减" + trigervalue + "元");
                                isComparisonMeber = true;
                                getTicketListByPkgName();
                            }
                        }
                    } else {
                        // Unlike 10099, a coupon from this source also moves the selection to a
                        // qualifying plan rather than testing only the current one.
                        isComparisonMeber = false;
                        isUseMember = false;
                        trigerMoneyt = data.getDoubleExtra("TrigerMoney", 0);
                        if (vipPrices_list != null && vipPrices_list.size() > 0) {

                            for (int i = 0; i < vipPrices_list.size(); i++) {
                                if (vipPrices_list.get(i).getPriceNow() >= trigerMoneyt) {
                                    sub_vipPrices_list.add(vipPrices_list.get(i));
                                }
                            }
                            if (sub_vipPrices_list != null && sub_vipPrices_list.size() > 0) {
                                Collections.sort(sub_vipPrices_list, new OrderSortUtil());
                                getPrivileges(sub_vipPrices_list.get(0).getGoodsId());
                                for (int i = 0; i < vipPrices_list.size(); i++) {
                                    if (vipPrices_list.get(i).getGoodsId().equals(sub_vipPrices_list.get(0).getGoodsId())) {
                                        byVipAdapter.setisClicks(true, i);
                                        break;
                                    }
                                }
                                select_vipPrices = sub_vipPrices_list.get(0);
                                trigervalue = data.getDoubleExtra("TicketValue", 0);
                                Log.d("aa", "========trigervalue======" + trigervalue);
                                selectTicktId = data.getStringExtra("TicketId");
                                if (trigervalue >= sub_vipPrices_list.get(0).getPriceNow()) {
                                    actualMoney = 0.01 + "";
                                } else {
                                    actualMoney = subtractMoney(sub_vipPrices_list.get(0).getPriceNow(), trigervalue);
                                }
                                buy_vip_btn.setText("立即支付" + actualMoney + "元");
                                meber_number_text.setText("满" + trigerMoneyt + "元减" + trigervalue + "元");
                            } else {
                                getPrivileges(vipPrices_list.get(0).getGoodsId());//去拿权益
                                byVipAdapter.setisClicks(true, 0);
                                meber_number_text.setText("不使用优惠券");
                                trigervalue = 0;
                                isUseMember = true;
                                buy_vip_btn.setText("立即支付" + select_vipPrices.getPriceNow() + "元");
                            }
                        }
                    }
                }
            }

        }

    }

    /**
     * 显示用户资料
     */
    public void initUserDate() {
        if (!SharedPUtils.getUserSuccess(this)) {
            //显示游客数据
            if (!TextUtils.isEmpty(SharedPUtils.getAppsetAnonyMityName(this))) {
                user_name.setText(SharedPUtils.getAppsetAnonyMityName(this));
            } else {
                String randomStr = "用户" + AppUtilsDevices.getRandom();
                SharedPUtils.setAppsetAnonyMityName(this, randomStr);
                user_name.setText(randomStr);
            }
            // Guests always request plans here. The time-limited VIP branch requests them again,
            // so two responses can arrive, and the later one sets the selection.
            getSelectVip();//获取套餐

            if (SharedPUtils.getIsVip(this)) {
                // vip用户根据过期时间显示
                userIsVip = true;
                if (SharedPUtils.getIsVipLife(this)) {
                    // Lifetime members get the permanent perk list. The plan response requested
                    // above skips its own perk fetch because the lifetime flag is set.
                    getVipPermendeatil();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recycler_prerogativeview_menu.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0); // 设置边距
                    recycler_prerogativeview_menu.setLayoutParams(layoutParams);
                    user_name.setText("您已经是终身会员");
                    vip_time.setText("");
                    userIsVip = true;
                    vipdate_list_menu.setVisibility(View.GONE);
                    zsvip_title_menu.setVisibility(View.VISIBLE);
                    bottom_pay_menu.setVisibility(View.GONE);
                    view_isvgone.setVisibility(View.GONE);
                    zsvip_bottom_menu.setVisibility(View.VISIBLE);

                } else {
                    getSelectVip();
                    zsvip_bottom_menu.setVisibility(View.GONE);
                    bottom_pay_menu.setVisibility(View.VISIBLE);
                    vipdate_list_menu.setVisibility(View.VISIBLE);
                    zsvip_title_menu.setVisibility(View.GONE);
                    view_isvgone.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recycler_prerogativeview_menu.getLayoutParams();
                    String vipTime = SharedPUtils.getVipExpire(this);
                    if (!TextUtils.isEmpty(vipTime)) {
                        // An expired stored expiry clears the VIP flag at once, so the next visit
                        // takes the non-VIP branch.
                        if (AppUtilsDevices.DateTimeSP(vipTime)) {//如果到到期了需要显示到期
                            userIsVip = false;
                            SharedPUtils.setIsVip(this, false);
                            vip_time.setText("您的会员已在" + AppUtilsDevices.Date2ms(vipTime) + "过期");
                        } else {
                            userIsVip = true;
                            vip_time.setText("到期时间: " + AppUtilsDevices.Date2ms(vipTime));
                        }
                    }
                    layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(this, 220)); // 设置边距
                    recycler_prerogativeview_menu.setLayoutParams(layoutParams);
                    if (!TextUtils.isEmpty(SharedPUtils.getVipName(this))) {
                        user_name.setText(SharedPUtils.getVipName(this));
                    }

                }

            } else {
                vip_time.setText("查看会员特权");
                RequestOptions options = new RequestOptions()
                        .circleCrop();
                Glide.with(this)
                        .load(R.mipmap.user_nologin_icon)
                        .apply(options)
                        .into(user_img);
                user_img.setVisibility(View.VISIBLE);
                zsvip_bottom_menu.setVisibility(View.GONE);
                bottom_pay_menu.setVisibility(View.VISIBLE);
                vipdate_list_menu.setVisibility(View.VISIBLE);
                zsvip_title_menu.setVisibility(View.GONE);
                view_isvgone.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recycler_prerogativeview_menu.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(this, 220)); // 设置边距
                recycler_prerogativeview_menu.setLayoutParams(layoutParams);

            }
            // Guest token and id come from the values saved at device registration, whenever they
            // exist.
            if (!TextUtils.isEmpty(SharedPUtils.getString(this, "userOfflinetoken"))) {
                userToken = SharedPUtils.getString(this, "userOfflinetoken");
            }
            if (!TextUtils.isEmpty(SharedPUtils.getString(this, "userMemberId"))) {
                userId = SharedPUtils.getString(this, "userMemberId");
            }
        } else {
            // For a logged-in user, the token and id come from the saved login, and the avatar is
            // loaded round-cropped from its image URL.
            mUser = SharedPUtils.getUserLogin(this);
            toolbar_title.setText("会员中心");
            if (mUser != null) {
                RequestOptions options = new RequestOptions()
                        .circleCrop();
                Glide.with(this)
                        .load(mUser.getHeadimgurl())
                        .apply(options)
                        .into(user_img);
                user_img.setVisibility(View.VISIBLE);
                userToken = mUser.getToken();
                userId = mUser.getUserid();
            }
            if (SharedPUtils.getIsVip(this)) {
                //vip用户根据过期时间显示
                userIsVip = true;
                if (SharedPUtils.getIsVipLife(this)) {
                    getVipPermendeatil();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recycler_prerogativeview_menu.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0); // 设置边距
                    recycler_prerogativeview_menu.setLayoutParams(layoutParams);
                    user_name.setText("您已经是终身会员");
                    vip_time.setText("");
                    userIsVip = true;
                    vipdate_list_menu.setVisibility(View.GONE);
                    zsvip_title_menu.setVisibility(View.VISIBLE);
                    bottom_pay_menu.setVisibility(View.GONE);
                    view_isvgone.setVisibility(View.GONE);
                    zsvip_bottom_menu.setVisibility(View.VISIBLE);
                } else {
                    getSelectVip();
                    zsvip_bottom_menu.setVisibility(View.GONE);
                    bottom_pay_menu.setVisibility(View.VISIBLE);
                    vipdate_list_menu.setVisibility(View.VISIBLE);
                    zsvip_title_menu.setVisibility(View.GONE);
                    view_isvgone.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recycler_prerogativeview_menu.getLayoutParams();
                    String vipTime = SharedPUtils.getVipExpire(this);
                    if (!TextUtils.isEmpty(vipTime)) {
                        if (AppUtilsDevices.DateTimeSP(vipTime)) {
                            userIsVip = false;
                            SharedPUtils.setIsVip(this, false);
                            vip_time.setText("您的会员已在" + AppUtilsDevices.Date2ms(vipTime) + "过期");
                        } else {
                            userIsVip = true;
                            vip_time.setText("到期时间: " + AppUtilsDevices.Date2ms(vipTime));
                        }
                    }
                    layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(this, 220)); // 设置边距
                    recycler_prerogativeview_menu.setLayoutParams(layoutParams);
                    if (!TextUtils.isEmpty(SharedPUtils.getVipName(this))) {
                        user_name.setText(SharedPUtils.getVipName(this));
                    }

                }

            } else {
                // A logged-in non-VIP sees a past-expiry message if an old expiry is still stored,
                // and a basic-version label if not.
                userIsVip = false;
                getSelectVip();
                zsvip_bottom_menu.setVisibility(View.GONE);
                bottom_pay_menu.setVisibility(View.VISIBLE);
                vipdate_list_menu.setVisibility(View.VISIBLE);
                zsvip_title_menu.setVisibility(View.GONE);
                view_isvgone.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recycler_prerogativeview_menu.getLayoutParams();
                String vipTime = SharedPUtils.getVipExpire(this);
                if (!TextUtils.isEmpty(vipTime)) {
                    vip_time.setText("您的会员已在" + AppUtilsDevices.Date2ms(vipTime) + "过期");
                } else {
                    vip_time.setText("基础版本");
                }
                layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(this, 220)); // 设置边距
                recycler_prerogativeview_menu.setLayoutParams(layoutParams);
                bottom_pay_menu.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 获取终身会员权益
     */
    public void getVipPermendeatil() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pkgName", AppUtils.getAppPackageName());
        OkHttpUtils.post()
                .url(BackendHost.url("http://cs.vendor.example/vip/GetVIP_PermanentDetailByPkgName"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            PrerogativeBean PrerogativeBean = GsonUtils.fromJson(response, PrerogativeBean.class);
                            if (PrerogativeBean != null && PrerogativeBean.getDetail() != null) {
                                prerogativeList = PrerogativeBean.getDetail();
                                PrerogativeVipAdapter prerogativeVipAdapter = new PrerogativeVipAdapter(MemberDiyVipActivity.this, prerogativeList);
                                recycler_prerogativeview.setAdapter(prerogativeVipAdapter);
                                viewTreeObserver = recycler_prerogativeview.getViewTreeObserver();
                                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        // 移除监听器
                                        recycler_prerogativeview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        // 获取控件高度
                                        RecHeight = recycler_prerogativeview.getHeight();
                                        Log.d("zz", "=============获取到的高度是===========" + RecHeight);
                                    }
                                });

                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }
                });
    }

    /**
     * 点击领取优惠券  加入优惠券
     *
     * @param userId
     * @param ticketId
     * @param money
     */
    public void insertTicketUser(String userId, String ticketId, double money) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("ticketId", ticketId);
        params.put("isused", "" + 0);
        params.put("money", money + "");
        OkHttpUtils.get()
                .url(BackendHost.url("http://cs.vendor.example/ticket/InsertUserTicket"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            if (!TextUtils.isEmpty(response)) {
                                DtInitCouponBean dtCouponBean = GsonUtils.fromJson(response, DtInitCouponBean.class);
                                if (dtCouponBean != null && dtCouponBean.getCode() == 200) {
                                    GetTicketListByUserId();
                                    // The dialog reads showDtCoupon rather than the arguments.
                                    // initTicketUser sets that field and checks it for null before
                                    // calling this method.
                                    ApiReportedUtils.SuccessDtcopuonUrl(String.valueOf(showDtCoupon.getTrigerMoney()), String.valueOf(showDtCoupon.getTicketValue()), showDtCoupon.getValidEnd(), "领取", "领取优惠券");
                                    if (disCountMberOpenDialog != null) {
                                        disCountMberOpenDialog.cloaseDialog();
                                    }
                                    disCountMberOpenDialog = new DisCountMberOpenDialog(MemberDiyVipActivity.this);
                                    disCountMberOpenDialog.showDialog(MemberDiyVipActivity.this);
                                    disCountMberOpenDialog.setDisMebrMoney(showDtCoupon.getTicketValue() + "");
                                    disCountMberOpenDialog.setTitileSloganText("满" + showDtCoupon.getTrigerMoney() + "元可用");
                                    if (!TextUtils.isEmpty(showDtCoupon.getValidEnd())) {
                                        // The end time is shown as yyyy-MM-dd. A value in a
                                        // different form throws here, and the catch below handles
                                        // it.
                                        Date date = new SimpleDateFormat("yyyyMMdd HH:mm:ss").parse(showDtCoupon.getValidEnd());
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                        String formattedDate = simpleDateFormat.format(date);
                                        disCountMberOpenDialog.setTitileSloganBottomText("有效期至: " + formattedDate);
                                    }
                                    disCountMberOpenDialog.setImmediateuse_btn(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            disCountMberOpenDialog.cloaseDialog();
                                            comparisonMeber(false);
                                        }
                                    });
                                    FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(MemberDiyVipActivity.this)
                                            .inflate(R.layout.dialog_opendismber_layout, null).findViewById(R.id.message_ad_menu);
                                    MessageADMemberUtils.initNoContentAd(MemberDiyVipActivity.this, frameLayout, false, new MessageADMemberUtils.OnClick() {
                                        @Override
                                        public void onAdCahe(View ad) {
                                            disCountMberOpenDialog.addViewToFrameLayout(ad);
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Asks the backend for a coupon for this package and user. A reply with code 200 and a detail
     * becomes showDtCoupon and is then saved to the user through insertTicketUser, which also
     * shows it.
     */
    public void initTicketUser(String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pkgName", AppUtils.getAppPackageName());
        params.put("userid", userId);
        OkHttpUtils.get()
                .url(BackendHost.url("http://cs.vendor.example/ticket/InitUserTicket"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            DtInitCouponBean bean = GsonUtils.fromJson(response, DtInitCouponBean.class);
                            if (bean != null && bean.getCode() == 200 && bean.getDetail() != null) {
                                showDtCoupon = bean.getDetail();
                                if (showDtCoupon != null) {
                                    insertTicketUser(userId, showDtCoupon.getTicketId(), showDtCoupon.getTicketValue());
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_membervip_sdk;
    }

    /**
     * 按类名创建实例，若实现了视频接口则打开视频
     *
     * @param classNAme:上传过来的类名
     */
    public void openSLVideo(String classNAme) {
        try {
            Class<?> cls = Class.forName(classNAme);
            Object classObject = cls.newInstance();
            if (classObject instanceof SlVideoSDKInterface) {
                ((SlVideoSDKInterface) classObject).openSlVideo();//回调观看视频的广告
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A VIP, a missing class name or showVideoAd set to false closes the page at once. Otherwise
     * showTipsDialog decides: it may show a retention dialog and keep the page open, request a new
     * coupon, or finish.
     */
    @Override
    public void onBackPressed() {
        if (!userIsVip) {
            if (!TextUtils.isEmpty(clsName) && showVideoAd) {
                showTipsDialog();
            } else {
                finish();
            }
        } else {
            finish();
        }

    }

    /**
     * While the page does not treat the user as a VIP, a stored VIP flag set elsewhere makes the
     * layout rebuild. After the user is treated as a VIP, resuming changes nothing. Exceptions
     * from the rebuild are printed and ignored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (!userIsVip) {
                if (SharedPUtils.getIsVip(this)) {
                    initUserDate();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
