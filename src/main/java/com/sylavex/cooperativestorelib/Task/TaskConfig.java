package com.sylavex.cooperativestorelib.Task;

import com.google.gson.Gson;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.entity.TaskEntity;

import java.util.List;

/**
 * The task-list page as the welfare-centre page sends it: title, minutes a task page must stay
 * open, the tasks (rows of type "advert" are ad slots) and the ad settings.
 */
public class TaskConfig {
    public String title;
    public float timeMin = 1;
    public List<TaskEntity> tasks;
    public AdConfig adConfig;

    /** Returns null on empty or bad JSON. */
    public static TaskConfig transEntity(String json) {
        try {
            return new Gson().fromJson(json, TaskConfig.class);
        } catch (Exception e) {
            return null;
        }
    }
}
