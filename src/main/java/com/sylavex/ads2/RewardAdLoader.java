/*
 * Shows the coin reward dialog and fills its ad slot by trying ad channels one at a time.
 * showAdDialog reuses a dialog that is still showing or opens a new CommonAdDialog, attaches
 * callbacks that call into the WebView page, and starts loadChain with the config's sort list.
 * loadChain takes the first channel name, removes it from that list and starts that network's
 * native ad request. The request's listener (KsNativeAdListener, GdtNativeListener or
 * TtNativeExpressListener) calls loadChain again with the same list on failure, so the list
 * shrinks by one per attempt until an ad shows or the list is empty.
 */
package com.sylavex.ads2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.CallbackEntity;
import com.sylavex.cooperativestorelib.main.interfaces.MediationAdListener;
import com.sylavex.dialog2.AdDialogParams;
import com.sylavex.dialog2.BaseAdDialog;
import com.sylavex.dialog2.BaseAdDialog.CloseViewTask;
import com.sylavex.dialog2.CommonAdDialog;
import com.sylavex.dialog2.DialogContract;
import com.sylavex.dialog2.Shared;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.nativ.NativeUnifiedAD;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RewardAdLoader {

    private static String escapeJs(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Returns the dialog now holding the ad, or null when callbackEntity is null or no dialog
     * could be opened. callbackEntity supplies the page keyword and action type, entity supplies
     * the ad config, and holder is reused only while it is showing.
     */
    public static DialogContract showAdDialog(final Activity activity, CallbackEntity callbackEntity, final CallbackEntity entity, final String param, final WebView webView, MediationAdListener listener, DialogContract holder) {
        if (callbackEntity == null) {
            return null;
        }
        DialogContract contract = null;
        // The keyword defaults to the page type and is replaced by the df flow advertIdentify when
        // that is non-empty; a null at any level of the config keeps the default.
        String keyword = callbackEntity.pageTypeFlow;
        AdConfig adConfig = entity.adConfig;
        if (adConfig != null) {
            AdConfig.Ad ad = adConfig.df;
            if (ad != null) {
                AdConfig.AdParam configFlow = ad.configFlow;
                if (configFlow != null && !TextUtils.isEmpty(configFlow.advertIdentify)) {
                    keyword = adConfig.df.configFlow.advertIdentify;
                }
            }
        }
        AdDialogParams params = null;
        // A dialog that is still showing keeps its own params object, so the fields set below
        // overwrite it in place instead of building new params.
        if (holder != null && ((BaseAdDialog)holder).isShowing()) {
            params = ((BaseAdDialog)holder).params;
        }
        if (params == null) {
            params = new AdDialogParams();
        }
        params.activity = activity;
        params.entity = callbackEntity;
        String oldStr = activity.getString(R.string.adv_dialog_title_common, 100);
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher mat = pattern.matcher(oldStr);
        if (mat.find()) {
            String span1 = mat.replaceAll("").trim();
            int span1Start = oldStr.indexOf(span1);
            if (span1Start >= 0) {
                int span1End = span1Start + span1.length();
                SpannableString spannableString = new SpannableString(oldStr);
                int colorHuang = Color.parseColor("#FF591B");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(colorHuang);
                //设置字体颜色
                spannableString.setSpan(foregroundColorSpan, span1Start, span1End, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), span1Start, span1End, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        try {
            activity.getResources();
            String previousStr = "我的喵币: ";
            SpannableStringBuilder sp = new SpannableStringBuilder(previousStr);
            int spanCnt = sp.length();
            sp.append("img");
            sp.append(" ");
            String earnPrice = new DecimalFormat("#,###").format(98000);
            int priceStart = sp.length();
            int colorBai = Color.parseColor("#ffffff");
            ForegroundColorSpan foregroundColorSpanNum = new ForegroundColorSpan(colorBai);
            sp.append(earnPrice);
            sp.setSpan(foregroundColorSpanNum, priceStart, sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            float price = 9.8f;
            String priceStr = String.format(Locale.CHINA, "≈%.2f元", price);
            int priceStart1 = sp.length();
            int colorHuang = Color.parseColor("#FF591B");
            ForegroundColorSpan foregroundColorSpanPrice = new ForegroundColorSpan(colorHuang);
            sp.append(priceStr);
            sp.setSpan(foregroundColorSpanPrice, priceStart1, sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception exception) {
            // 文本构造失败时忽略
        }

        // mode is read back below when choosing the dialog class; every branch there builds a
        // CommonAdDialog.
        params.mode = 1;
        params.callback = new DialogCallback(keyword) {
            @Override
            public void onDialogShow(DialogInterface dialog) {
                Log.d("WebViewActivity", "clientCallLookVideoAgain param1 = " + param);
                webView.loadUrl("javascript:if(typeof clientCallLookVideoAgain != 'undefined'){clientCallLookVideoAgain('" + escapeJs(param) + "')}else{}");
                // With actionType close the activity also returns result code 10000 with extras
                // config=param and sourceType=continue, then finishes. actionType must be non-null
                // here, or equals throws.
                if (callbackEntity.actionType.equals("close")) {
                    Intent intent = new Intent();
                    intent.putExtra("config", param);
                    intent.putExtra("sourceType", "continue");
                    activity.setResult(10000, intent);
                    activity.finish();
                }
            }

            @Override
            public void onDialogDismiss(DialogInterface dialog) {
                Log.d("WebViewActivity", "clientCallPopupClose param1 = " + param);
                webView.loadUrl("javascript:if(typeof clientCallPopupClose != 'undefined'){clientCallPopupClose('" + escapeJs(param) + "')}else{}");
            }
        };
        // For a dialog that is showing, the views are rebound to the new params, the close button
        // is hidden and CloseViewTask is scheduled 200 ms later; without a container layout, only
        // the params are replaced.
        if (holder != null && ((BaseAdDialog)holder).isShowing()) {
            ((BaseAdDialog)holder).params = params;
            if (((BaseAdDialog)holder).views != null) {
                if (((BaseAdDialog)holder).views.containerLayout != null) {
                    ((BaseAdDialog)holder).views.bindData((BaseAdDialog)holder, params);
                    ((BaseAdDialog)holder).views.closeButton.setVisibility(View.GONE);
                    new Handler(Looper.getMainLooper()).postDelayed(new CloseViewTask((BaseAdDialog)holder), 200);
                }
            }
            contract = holder;
        } else {
            BaseAdDialog dialog = null;
            // A new dialog is opened only for a live activity; isDestroyed exists from API 17 on,
            // so older versions check isFinishing alone.
            if (params.activity != null && !params.activity.isFinishing()) {
                if (Build.VERSION.SDK_INT < 17 || !params.activity.isDestroyed()) {
                    Shared shared = Shared.InstanceHolder.instance;

                    int mode = params.mode;
                    if (mode == 1) {
                        dialog = new CommonAdDialog(params);
                    } else if (mode == 2) {
                        dialog = new CommonAdDialog(params);
                    } else {
                        dialog = new CommonAdDialog(params);
                    }
                }
            }

            // Without a dialog, no ad is loaded and null is returned.
            if (dialog == null) {
                return contract;
            }
            dialog.show();
            contract = dialog;
        }
        AdConfig newConfig = entity.adConfig;
        // sort is passed as is, so loadChain removes channels from the config's own list, and a
        // later call with the same AdConfig object sees only the channels left.
        loadChain(newConfig, params, contract, listener, newConfig.sort);
        return contract;
    }

    /**
     * Starts at most one ad request per call. It reads the first name in keyList and removes it,
     * then either starts that channel's request, whose listener re-enters here on failure, or
     * recurses at once when the channel is skipped or fails synchronously. Example: sort [df, gdt]
     * with a gdt advertId skips df, then requests gdt, leaving the list empty.
     */
    public static void loadChain(AdConfig newConfig, AdDialogParams dialogParams, DialogContract dialogContract, MediationAdListener listener, List<String> keyList) {
        // An empty list means every channel was tried: the chain ends with showCloseDelayed and no
        // ad. dialogContract must be a BaseAdDialog for this cast.
        if (keyList.size() <= 0) {
            ((BaseAdDialog)dialogContract).showCloseDelayed();
            return;
        }
        Iterator<String> iterator = keyList.iterator();
        if (iterator.hasNext()) {
            String key = iterator.next();
            if ("ks".equals(key)) {
                // remove(Object) drops the first equal entry, which is this head element, before
                // the request starts, so the listener gets the shortened list.
                keyList.remove(key);
                try {
                    Log.d("RewardAd", "RewardDialog = "+newConfig.ks.configFlow.advertId);
                    // A non-numeric advertId makes parseLong throw, and a missing ks config throws
                    // NullPointerException; both reach the catch and move on to the next channel.
                    KsScene kssids = new KsScene.Builder(Long.parseLong(newConfig.ks.configFlow.advertId)).adNum(1).build();
                    kssids.setAdNum(1);
                    KsAdSDK.getLoadManager().loadNativeAd(kssids, new KsNativeAdListener(newConfig, dialogParams, dialogContract, listener, keyList));
                } catch (Exception exception) {
                    loadChain(newConfig, dialogParams, dialogContract, listener, keyList);
                }
            } else if ("gdt".equals(key)) {
                keyList.remove(key);
                String advertId = "";
                // An empty or missing GDT flow advertId skips the channel without sending a
                // request.
                if (newConfig != null && newConfig.gdt != null && newConfig.gdt.configFlow != null && !TextUtils.isEmpty(newConfig.gdt.configFlow.advertId)) {
                    advertId = newConfig.gdt.configFlow.advertId;
                } else {
                    loadChain(newConfig, dialogParams, dialogContract, listener, keyList);
                    return;
                }
                NativeUnifiedAD adManager = new NativeUnifiedAD(dialogParams.activity, advertId, new GdtNativeListener(listener, dialogParams, dialogContract, newConfig, keyList));
                adManager.setVideoPlayPolicy(1);
                adManager.setVideoADContainerRender(1);
                adManager.loadData(1);
            } else if ("csj".equals(key)) {
                keyList.remove(key);
                // The csj channel needs a non-null cjs.configFlow; otherwise it is skipped.
                if (newConfig != null && newConfig.cjs != null && newConfig.cjs.configFlow != null) {

                } else {
                    loadChain(newConfig, dialogParams, dialogContract, listener, keyList);
                    return;
                }
                Activity activity = dialogParams.activity;
                String adverId = newConfig.cjs.configFlow.advertId;
                // The express width in dp is the screen width minus 90: a screen of 360 dp gives
                // 270, with a fixed height of 200.
                int width = ScreenUtil.pxToDp(activity, ScreenUtil.getScreenWidth(activity)) - 90;
                TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(adverId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(width, 200f)
                        .build();
                // On an error or an empty result, TtNativeExpressListener continues with this
                // keyList, as the other listeners do.
                TtNativeExpressListener ttNativeExpressListener = new TtNativeExpressListener(newConfig, dialogParams, dialogContract, listener, keyList);
                adNative.loadNativeExpressAd(adSlot, ttNativeExpressListener);
            } else {
                // "df"、"pj" 及其他渠道在弹窗中不加载，跳到下一个
                keyList.remove(key);
                // Skipped names are removed as well, so every recursive call sees a shorter list
                // and the chain ends.
                loadChain(newConfig, dialogParams, dialogContract, listener, keyList);
            }
        }
    }
}
