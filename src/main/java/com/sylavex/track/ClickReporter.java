/*
 * Turns view events into flat string maps and posts each one to the behaviour URL that
 * XmLogReporter holds. Every report method first builds the map with describe, which records the
 * view's class with its id entry name, the shown text of a non-editable text view, the hosting
 * activity's class and the current time. It then adds an action and, where known, a parent and
 * position, and hands the map to send. send adds the shared base parameters and queues an uncached
 * POST, and it drops the report while the reporter's statics are still unset.
 */
package com.sylavex.track;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sylavex.http.HttpRequest;
import com.sylavex.report.UploadCallback2;
import com.sylavex.xmlog.XmLogReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports user clicks (view, page, position) to the user-behaviour URL with the device
 * parameters. Nothing is sent before the SDK has its providers.
 */
public class ClickReporter {

    /**
     * A null view reports nothing, and the id argument becomes the position entry unless it is
     * View.NO_ID.
     */
    public static void reportClick(View view, int id) {
        if (view == null) {
            return;
        }
        Map<String, String> params = describe(view);
        params.put("action", "click");
        if (id != View.NO_ID) {
            params.put("position", String.valueOf(id));
        }
        send(params);
    }

    /** A tap on a list or grid: the item under the finger. */
    public static void reportAdapterTouch(AdapterView adapterView, MotionEvent event) {
        // Only AbsListView offers pointToPosition, so other adapter views and a missing event are
        // ignored.
        if (!(adapterView instanceof AbsListView) || event == null) {
            return;
        }
        int[] location = new int[2];
        adapterView.getLocationOnScreen(location);
        // Raw screen coordinates are made list-relative by subtracting the list's screen origin,
        // so a touch at raw x 300 on a list that starts at x 100 is tested at x 200.
        int position = ((AbsListView) adapterView).pointToPosition((int) event.getRawX() - location[0], (int) event.getRawY() - location[1]);
        if (position == AdapterView.INVALID_POSITION) {
            return;
        }
        // getChildAt counts only the attached children, so the adapter position is shifted by the
        // first visible one: position 15 with 12 first visible reads child 3. A null child falls
        // back to describing the list itself.
        View item = adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
        Map<String, String> params = describe(item != null ? item : adapterView);
        params.put("action", "itemClick");
        params.put("parent", viewName(adapterView));
        params.put("position", String.valueOf(position));
        send(params);
    }

    public static void reportExpandableClick(ExpandableListView parent, View view, int groupPosition) {
        Map<String, String> params = describe(view != null ? view : parent);
        params.put("action", "groupClick");
        params.put("parent", viewName(parent));
        params.put("position", String.valueOf(groupPosition));
        send(params);
    }

    public static void reportItemSelected(AdapterView<?> parent, View view, int position) {
        Map<String, String> params = describe(view != null ? view : parent);
        params.put("action", "itemSelected");
        params.put("parent", viewName(parent));
        params.put("position", String.valueOf(position));
        send(params);
    }

    static Map<String, String> describe(View view) {
        Map<String, String> params = new HashMap<>();
        params.put("view", viewName(view));
        // Editable fields are skipped, so typed input is never reported; a null text is sent as an
        // empty string.
        if (view instanceof TextView && !((TextView) view).onCheckIsTextEditor()) {
            CharSequence text = ((TextView) view).getText();
            params.put("text", text == null ? "" : text.toString());
        }
        Activity activity = findActivity(view.getContext());
        params.put("page", activity == null ? "" : activity.getClass().getName());
        params.put("time", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    static String viewName(View view) {
        if (view == null) {
            return "";
        }
        String name = view.getClass().getName();
        if (view.getId() != View.NO_ID) {
            try {
                // An id with no resource entry makes the lookup throw, and the name then stays the
                // bare class name.
                name += "#" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
            }
        }
        return name;
    }

    static Activity findActivity(Context context) {
        // Unwraps context wrappers until it finds an Activity. An application context or any
        // non-wrapper yields null, which describe sends as an empty page.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    static void send(Map<String, String> params) {
        // Until all three reporter fields are set, the report is dropped rather than queued.
        if (XmLogReporter.logInfo == null || XmLogReporter.taskDispatcher == null || XmLogReporter.deviceInfo == null) {
            return;
        }
        try {
            // Base parameters are merged last, so any key they share with the event's own entries
            // overwrites it.
            params.putAll(XmLogReporter.buildBaseParams());
            HttpRequest request = new HttpRequest(null);
            request.url = XmLogReporter.logInfo.getBehaviorUrl();
            request.method = "post";
            request.params = params;
            HttpRequest.setShouldCache(request, false);
            XmLogReporter.enqueue(request, new UploadCallback2());
        } catch (Exception e) {
            // A failure while building or queuing is printed and swallowed, so the click handler
            // that called in never sees it.
            e.printStackTrace();
        }
    }
}
