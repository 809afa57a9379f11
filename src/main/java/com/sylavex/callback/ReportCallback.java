package com.sylavex.callback;

import com.sylavex.http.ResponseListener;
import com.sylavex.xmlog.XmLogReporter;

/**
 * Listener of the install/update log. Once the server has answered, the reported version is
 * stored (so the next check compares against it) together with the is-update value, and the
 * report is marked to be sent again while the IMEI or OAID were still missing. The in-flight flag
 * is cleared either way.
 */
public class ReportCallback implements ResponseListener {
    public final boolean hasImei;
    public final String isUpdate;
    public final boolean hasOaid;

    public ReportCallback(boolean hasImei, String isUpdate, boolean hasOaid) {
        this.hasImei = hasImei;
        this.isUpdate = isUpdate;
        this.hasOaid = hasOaid;
    }

    /** Answered (see ResponseListener). */
    @Override
    public void responseFailed(String result) {
        try {
            // same (blank) key and value that checkInstallLog reads back
            XmLogReporter.saveString("", XmLogReporter.deviceInfo.getLocale());
            XmLogReporter.saveString("install_log_up_value_is_update", isUpdate == null ? "0" : isUpdate);
            XmLogReporter.saveBoolean("install_log_need_again_report_ime", !hasImei);
            XmLogReporter.saveBoolean("install_log_need_again_report_oaid", !hasOaid);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            XmLogReporter.setInstallReporting(false);
        }
    }

    /** No answer: nothing stored, the next check reports again. */
    @Override
    public void responseCompleted(String result) {
        XmLogReporter.setInstallReporting(false);
    }
}
