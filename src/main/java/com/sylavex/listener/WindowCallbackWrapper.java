/*
 * Stands in for an activity window's original Window.Callback and forwards every callback to it;
 * dispatchTouchEvent also finds the view a tap landed on and reports it through ClickReporter.
 * State spanning one gesture lives in two places: a Boolean tag on the decor view and the down
 * coordinates in TouchTracker's static fields. A down event records the start point, a move beyond
 * 40 in either axis marks the gesture as a drag, and the up event reports only if no drag was
 * marked. While it scans the touched views, it replaces Spinner and ExpandableListView listeners
 * with this package's reporting wrappers, so later selections and list clicks are reported too.
 */
package com.sylavex.listener;

import android.app.Activity;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.sylavex.core.base.config.AppFlags;
import com.sylavex.track.ClickReporter;
import com.sylavex.track.TouchTracker;

import java.lang.reflect.Field;
import java.util.List;

public class WindowCallbackWrapper implements Window.Callback {
    /**
     * This is the activity whose decor view is searched for touched views. It must be non-null
     * while touch tracking is enabled.
     */
    public Activity activity;
    /**
     * Every method calls this callback without a null check, so it must be non-null.
     */
    public Window.Callback wrappedCallback;

    /**
     * 包装一个现有的回调对象，并拦截它的事件
     *
     * @param wrappedCallback 要封装的回调对象
     */
    public WindowCallbackWrapper(Activity activity, Window.Callback wrappedCallback) {
        this.wrappedCallback = wrappedCallback;
        this.activity = activity;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events pass through untouched, because only touch events are inspected.
        return wrappedCallback.dispatchKeyEvent(event);
    }

    // 重写dispatchTouchEvent方法来实现上报
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Activity activity = this.activity;
        // When AppFlags.stopFromServer is false, the event goes straight to the original callback
        // and no tracking runs.
        if (!AppFlags.stopFromServer) {
            return wrappedCallback.dispatchTouchEvent(event);
        }
        // Any exception raised during tracking is caught below, so the event still reaches the
        // original callback.
        try {
            View decorView = activity.getWindow().getDecorView();

            // 标记本次触摸是否允许上报点击，移动超过阈值后置为false
            Object stopReportTag = decorView.getTag(84159199);
            if (stopReportTag == null) {
                // On the first touch in this window the gesture starts out reportable.
                decorView.setTag(84159199, true);
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 用户按下屏幕的时刻
                    TouchTracker.downX = event.getX();
                    TouchTracker.downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 在屏幕上滑动的过程中
                    float moveX = Math.abs(event.getX() - TouchTracker.downX);
                    float moveY = Math.abs(event.getY() - TouchTracker.downY);
                    Log.d("zb", "dispatchTouchEvent: Move " + moveX + ", " + moveY);
                    // 有移动不再上报点击
                    if (moveX > 40 || moveY > 40) {
                        decorView.setTag(84159199, false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // 用户抬起手指时刻
                    Log.d("zb", "dispatchTouchEvent: ");

                    // A drag ends here: the tag is reset to true for the next gesture and nothing
                    // is reported. A null tag only occurs on the first event, and it counts as
                    // reportable.
                    if (stopReportTag != null && !((Boolean) stopReportTag)) {
                        decorView.setTag(84159199, true);
                        break;
                    }

                    // TouchTracker supplies the views under the up position. The loop below
                    // reports the first view that is not an AdapterView, and it stops without
                    // reporting if it reaches a WebView.
                    List<View> touchedViews = TouchTracker.findTouchedViews((ViewGroup) decorView, event);

                    // 遍历触摸到的view进行上报
                    for (View view : touchedViews) {
                        if (view == null) {
                            continue;
                        }

                        // 处理AdapterView和WebView
                        if (view instanceof AdapterView || view instanceof WebView) {
                            if (view instanceof AdapterView) {
                                if (view instanceof Spinner) {
                                    // A Spinner tap is reported directly, and then the scan
                                    // continues to later views. Its selection listener is wrapped
                                    // only if one is set, and the instanceof check prevents
                                    // wrapping twice.
                                    ClickReporter.reportClick(view, View.NO_ID);
                                    AdapterView.OnItemSelectedListener originSelected = ((Spinner) view).getOnItemSelectedListener();
                                    if (originSelected != null && !(originSelected instanceof ItemSelectedWrapper)) {
                                        ((Spinner) view).setOnItemSelectedListener(new ItemSelectedWrapper(originSelected));
                                    }
                                } else if (view instanceof ExpandableListView) {
                                    try {
                                        // The child and group listeners are read from private
                                        // fields by reflection. If a field is missing or cannot be
                                        // read, the exception is only logged and this view is left
                                        // unchanged.
                                        Class clazz = Class.forName("android.widget.ExpandableListView");
                                        Field field = clazz.getDeclaredField("mOnChildClickListener");
                                        if (!field.isAccessible()) {
                                            field.setAccessible(true);
                                        }
                                        ExpandableListView.OnChildClickListener onChildClickListener = (ExpandableListView.OnChildClickListener) field.get(view);
                                        // Only a non-null listener that is not already wrapped
                                        // gets replaced, so repeated taps do not nest wrappers.
                                        if (onChildClickListener != null && !(onChildClickListener instanceof ChildClickWrapper)) {
                                            ((ExpandableListView) view).setOnChildClickListener(new ChildClickWrapper(onChildClickListener));
                                        }

                                        field = clazz.getDeclaredField("mOnGroupClickListener");
                                        if (!field.isAccessible()) {
                                            field.setAccessible(true);
                                        }
                                        ExpandableListView.OnGroupClickListener onGroupClickListener = (ExpandableListView.OnGroupClickListener)
                                                field.get(view);
                                        if (onGroupClickListener != null && !(onGroupClickListener instanceof GroupClickWrapper)) {
                                            ((ExpandableListView) view).setOnGroupClickListener(new GroupClickWrapper(onGroupClickListener));
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                } else if (view instanceof ListView || view instanceof GridView) {
                                    // 上报列表list事件
                                    ClickReporter.reportAdapterTouch((AdapterView) view, event);
                                }
                                // After any AdapterView, the scan moves on to the next touched
                                // view.
                                continue;
                            } else if (view instanceof WebView) {
                                // web页面不进行上报
                                break;
                            }
                        }

                        // 上报本次点击的事件
                        ClickReporter.reportClick(view, View.NO_ID);
                        // Only this first eligible view is reported as a click, and any remaining
                        // touched views are ignored.
                        break;
                    }
                    break;
                default:
                    // 其他事件重置标记
                    decorView.setTag(84159199, true);
                    break;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The original callback always gets the event, and its result is returned as is, so
        // tracking never consumes a touch.
        return wrappedCallback.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return wrappedCallback.dispatchTrackballEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return wrappedCallback.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(final AccessibilityEvent event) {
        return wrappedCallback.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public View onCreatePanelView(final int featureId) {
        return wrappedCallback.onCreatePanelView(featureId);
    }

    @Override
    public boolean onCreatePanelMenu(final int featureId, final Menu menu) {
        return wrappedCallback.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(
            final int featureId,
            final View view,
            final Menu menu) {
        return wrappedCallback.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onMenuOpened(final int featureId, final Menu menu) {
        return wrappedCallback.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onMenuItemSelected(
            final int featureId, final MenuItem item) {
        return wrappedCallback.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onWindowAttributesChanged(
            final WindowManager.LayoutParams attrs) {
        wrappedCallback.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onContentChanged() {
        wrappedCallback.onContentChanged();
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        wrappedCallback.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        wrappedCallback.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        wrappedCallback.onDetachedFromWindow();
    }

    @Override
    public void onPanelClosed(final int featureId, final Menu menu) {
        wrappedCallback.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return wrappedCallback.onSearchRequested();
    }

    @Override
    public boolean onSearchRequested(final SearchEvent searchEvent) {
        return wrappedCallback.onSearchRequested(searchEvent);
    }

    @Override
    public ActionMode onWindowStartingActionMode(
            final ActionMode.Callback callback) {
        return wrappedCallback.onWindowStartingActionMode(callback);
    }

    @Override
    public ActionMode onWindowStartingActionMode(
            final ActionMode.Callback callback, final int type) {
        return wrappedCallback.onWindowStartingActionMode(callback, type);
    }

    @Override
    public void onActionModeStarted(final ActionMode mode) {
        wrappedCallback.onActionModeStarted(mode);
    }

    @Override
    public void onActionModeFinished(final ActionMode mode) {
        wrappedCallback.onActionModeFinished(mode);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        // Like every callback other than dispatchTouchEvent, this one is forwarded unchanged.
        return wrappedCallback.dispatchKeyShortcutEvent(event);
    }
}
