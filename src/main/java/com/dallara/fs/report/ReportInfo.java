package com.dallara.fs.report;

import java.util.Map;

/** What ReportTask sends: the URLs, the form parameters (never null) and the headers. */
public interface ReportInfo {
    String getName();

    String[] getUrls();

    Map<String, String> getParams();

    Map<String, String> getHeaders();
}
