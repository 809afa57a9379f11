package com.dallara.shadow.mediation.report;

import java.util.Map;

/**
 * One report: its url, its parameters and its event name (the task id of its ReportTask).
 */
public interface Report {
    Map<String, String> getParams();

    void putParam(String key, String value);

    String getUrl();

    String getEventName();
}
