/*
 * A Task that stores one ClientInfo event as JSON in the manager's database and asks the manager
 * for a batch upload once the shared counter reaches the configured batch size.
 */
package com.sylavex.cache;

import com.sylavex.common.Priority;
import com.sylavex.common.Task;
import com.sylavex.core.SdkManager;
import com.sylavex.info.ClientInfo;

public class SaveActionEventTask implements Task {
    public final ActionEventManager owner;
    public final ClientInfo event;

    public SaveActionEventTask(ActionEventManager manager, ClientInfo event) {
        owner = manager;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            owner.eventDatabase.insert(this.event.toJson());
            // With a batch size of 20, the 20th save triggers uploadEvents(0), and so does each
            // later save while the counter stays at or above 20.
            if (owner.pendingCount.incrementAndGet() >= SdkManager.instance.config.uploadBatchSize) {
                owner.uploadEvents(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getTaskId() {
        return "saveActionEvent";
    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }
}
