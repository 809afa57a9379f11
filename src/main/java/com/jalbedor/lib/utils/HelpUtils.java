/*
 * Shows the rewarded video over the top activity, and a once-a-day eye-care dialog tracked in
 * DIALOGS so all can be closed together. The day already prompted is stored under
 * protect_eyes_day.
 */
package com.jalbedor.lib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.jalbedor.ad.AdVideoFactory;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.lib.ui.splash.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class HelpUtils {
    /** 连续使用多久后提醒护眼 */
    static final long PROTECT_EYES_DELAY_MS = 45 * 60 * 1000L;
    private static final String KEY_PROTECT_EYES_DAY = "protect_eyes_day";
    private static final List<Dialog> DIALOGS = new ArrayList<>();

    /**
     * 在最上层页面播放一条激励视频
     */
    public static void csjAdVideo() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        AdVideoFactory.init(ADConstant.GDT_REWARD_POS_ID, activity);
    }

    /**
     * 关闭本模块弹出的所有对话框（如登录成功后）
     */
    public static void dissAllDialog() {
        // Iterates a copy because dismiss triggers the listener that removes the dialog from
        // DIALOGS, which would break iteration over the live list.
        for (Dialog dialog : new ArrayList<>(DIALOGS)) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
            }
        }
        DIALOGS.clear();
    }

    /**
     * 护眼提醒：每天最多一次，在页面连续停留 PROTECT_EYES_DELAY_MS 后弹出
     */
    public static void showProtectEyesByTimeAllDay(Activity activity) {
        String today = DateUtil.getCurrentDateStr(DateUtil.FORMAT_TYPE_DATE2);
        // Checked here to avoid scheduling on a day already prompted, and again when the delay
        // fires, since several activities may schedule and only the first to fire should store the
        // day and show.
        if (today.equals(SPStaticUtils.getString(KEY_PROTECT_EYES_DAY))) {
            return;
        }
        ThreadUtils.runOnUiThreadDelayed(() -> {
            // The delayed task still holds the activity; a finished or destroyed one gets no
            // dialog.
            if (activity.isFinishing() || activity.isDestroyed()
                    || today.equals(SPStaticUtils.getString(KEY_PROTECT_EYES_DAY))) {
                return;
            }
            SPStaticUtils.put(KEY_PROTECT_EYES_DAY, today);
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle("护眼提醒")
                    .setMessage("您已连续使用较长时间，请适当休息，远眺放松一下眼睛吧。")
                    .setPositiveButton("知道了", null)
                    .create();
            DIALOGS.add(dialog);
            dialog.setOnDismissListener(d -> DIALOGS.remove(dialog));
            dialog.show();
        }, PROTECT_EYES_DELAY_MS);
    }
}
