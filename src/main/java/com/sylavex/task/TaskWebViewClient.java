/*
 * WebViewClient that logs each URL the WebView asks about and then leaves the loading decision to
 * the default behaviour.
 */
package com.sylavex.task;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sylavex.cooperativestorelib.Task.TaskListActivity;

public class TaskWebViewClient extends WebViewClient {

    public TaskWebViewClient(TaskListActivity taskListActivity){

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Log.d("TASK" , "task list  shouldOverrideUrlLoading = " +url);
        // The default WebViewClient returns false here, so the WebView loads the URL itself.
        return super.shouldOverrideUrlLoading(view, url);
    }


}
