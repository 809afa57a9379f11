/*
 * Runnable that puts a task list on screen. When no adapter exists yet, initTaskList builds it.
 * Otherwise a null or empty list shows the adapter's empty state, and any other list replaces the
 * adapter's tasks.
 */
package com.sylavex.task;

import com.sylavex.cooperativestorelib.Task.TaskListActivity;

import java.util.List;

public class ShowTaskListRunnable implements Runnable{

    public final TaskListActivity activity;
    public final List tasks;

    public ShowTaskListRunnable(TaskListActivity taskListActivity , List taskList){
        this.activity = taskListActivity;
        this.tasks = taskList;
    }

    @Override
    public void run() {
        if(activity.taskAdapter == null){
            activity.initTaskList(tasks);
        }else{
            if(tasks == null || tasks.size() < 1){
                activity.taskAdapter.showEmpty();
            }else{
                activity.taskAdapter.setTasks(tasks);
            }


        }
    }
}
