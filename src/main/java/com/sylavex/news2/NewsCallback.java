/*
 * Receives three kinds of loaded result: a NewsConfig, the list of news tabs, and the tasks for
 * one tab given by its id.
 */
package com.sylavex.news2;

import com.sylavex.cooperativestorelib.main.entity.NewsConfig;
import com.sylavex.cooperativestorelib.main.entity.NewsTabEntity;
import com.sylavex.cooperativestorelib.main.entity.TaskEntity;

import java.util.List;

public interface NewsCallback {
    void onConfigLoaded(NewsConfig config);
    void onTabsLoaded(List<NewsTabEntity> tabs);
    void onTasksLoaded(String tabId, List<TaskEntity> tasks);
}
