/*
 * A Runnable that also carries an id and a Priority for scheduling.
 */
package com.sylavex.common;

public interface Task extends Runnable {
    String getTaskId();
    Priority getPriority();
}
