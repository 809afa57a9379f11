/*
 * Shows task rows in the news-row layouts and swaps the whole row list in place, toggling the
 * hosting activity's empty-state view to match.
 */
package com.sylavex.cooperativestorelib.Task;

import android.app.Activity;
import android.view.View;

import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.entity.TaskEntity;
import com.sylavex.news.NewsAdapter;

import java.util.List;

/**
 * Rows of the task list: the news rows' layouts (text, images, inline ads), refilled in place.
 */
public class TaskItemAdapter extends NewsAdapter {
    public final Activity activity;

    public TaskItemAdapter(Activity activity, List<TaskEntity> tasks) {
        super(activity, tasks, false);
        this.activity = activity;
    }

    /**
     * Replaces the rows rather than appending; the activity's layout must contain tv_empty, or
     * findViewById gives null and the next call fails.
     */
    public void setTasks(List<TaskEntity> tasks) {
        items.clear();
        items.addAll(tasks);
        activity.findViewById(R.id.tv_empty).setVisibility(View.GONE);
        notifyDataSetChanged();
    }

    public void showEmpty() {
        items.clear();
        activity.findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
        notifyDataSetChanged();
    }
}
