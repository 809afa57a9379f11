/*
 * Opens TaskListActivity with a one-task JSON payload, starts the task and runs
 * TaskProgressTimerTask by hand four times. It then checks that FLSManager's taskListener received
 * the task's cid and aid exactly once and that counting has stopped. The listener lives on the
 * singleton, so the test clears it at the end.
 */
package com.sylavex.cooperativestorelib.Task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sylavex.cooperativestorelib.main.FLSManager;
import com.sylavex.cooperativestorelib.main.entity.TaskEntity;
import com.sylavex.task.TaskProgressTimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskListActivityTest {

    @Test
    public void stayingTheTaskTimeCompletesTheTaskOnce() {
        final List<String> reported = new ArrayList<>();
        // Each completion passes its JSON string to the listener, which appends it here.
        FLSManager.getInstance().taskListener = reported::add;
        Intent intent = new Intent().putExtra("json", "{\"title\":\"任务\",\"timeMin\":0.2,"
                + "\"tasks\":[{\"type\":\"task\",\"title\":\"逛一逛\",\"url\":\"https://example.invalid/t\",\"cid\":\"c\",\"aid\":\"a\"}]}");
        TaskListActivity activity = Robolectric.buildActivity(TaskListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TaskEntity task = (TaskEntity) activity.taskAdapter.items.get(0);

        activity.startTask(task);
        // timeMin 0.2 is 2 ticks; the third completes
        for (int i = 0; i < 4; i++) {
            // Four runs are one more than completion needs, so a second report would show up as a
            // size of 2.
            new TaskProgressTimerTask(activity).run();
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, reported.size());
        assertEquals("{\"cid\":\"c\",\"aid\":\"a\"}", reported.get(0));
        assertFalse(activity.counting);
        // Cleared so that later tests using the singleton do not write into this list.
        FLSManager.getInstance().taskListener = null;
    }
}
