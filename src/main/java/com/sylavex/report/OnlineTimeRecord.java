package com.sylavex.report;

import com.sylavex.common.Priority;
import com.sylavex.common.Task;
import com.sylavex.db.OnlineLogStore;
import com.sylavex.xmlog.XmLogReporter;

/**
 * One foreground session ({starttime, endtime, onlinetime}): stored as a row of the online log,
 * then the stored rows are uploaded.
 */
public class OnlineTimeRecord implements Task {
    public final String content;

    public OnlineTimeRecord(String content) {
        this.content = content;
    }

    @Override
    public void run() {
        OnlineLogStore.getInstance(XmLogReporter.appContext).insertLog(content);
        XmLogReporter.uploadOnlineLogs();
    }

    @Override
    public String getTaskId() {
        return "onlineTimeRecord";
    }

    @Override
    public Priority getPriority() {
        return Priority.LOW;
    }
}
