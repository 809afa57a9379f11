package com.dallara.shadow.base;

import android.app.Activity;

/**
 * Receives all six lifecycle events; each callback gets the Activity the event concerns.
 */
public interface ActivityLifecycleListener {
    // 定义生命周期回调接口

    /**
     * 当 Activity 启动时调用
     * @param activity 当前的 Activity 对象
     */
    void onActivityStarted(Activity activity);

    /**
     * 当 Activity 停止时调用
     * @param activity 被停止的 Activity 对象
     */
    void onActivityStopped(Activity activity);

    /**
     * 当 Activity 暂停时调用
     * @param activity 暂停的 Activity 对象
     */
    void onActivityPaused(Activity activity);

    /**
     * 当 Activity 恢复至前台时调用
     * @param activity 恢复的 Activity 对象
     */
    void onActivityResumed(Activity activity);

    /**
     * 当 Activity 创建时调用
     * @param activity 新创建的 Activity 对象
     */
    void onActivityCreated(Activity activity);

    /**
     * 当 Activity 被销毁时调用
     * @param activity 被销毁的 Activity 对象
     */
    void onActivityDestroyed(Activity activity);
}
