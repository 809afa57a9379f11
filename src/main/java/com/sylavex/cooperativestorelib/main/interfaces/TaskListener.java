package com.sylavex.cooperativestorelib.main.interfaces;

/**
 * Told when a timed task (a news article or a task-list item) has been completed; clientData is
 * the JSON the welfare-centre page expects (see NewsConfig.transClientData).
 */
public interface TaskListener {
    void taskComplete(String clientData);
}
