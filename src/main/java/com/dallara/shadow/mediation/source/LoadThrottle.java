package com.dallara.shadow.mediation.source;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Per-group pacing: one source at a time (the semaphore), requests still open, failures so far,
 * and whether the group has stopped.
 */
public class LoadThrottle {
    public final Semaphore semaphore = new Semaphore(1);
    public final AtomicInteger pending = new AtomicInteger(0);
    public final AtomicInteger failures = new AtomicInteger(0);
    public final AtomicBoolean stopped = new AtomicBoolean(false);
}
