package com.dallara.shadow.mediation.source;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * State shared by every group of one slot load. AdLoader and MediationLoader name the same flags
 * differently, so each pair below is one object: finished = done (the listener has been answered),
 * primaryDone = level1Done, secondaryDone = level2Done.
 */
public class LoadFlags {
    public final AtomicBoolean finished = new AtomicBoolean(false);
    public final AtomicBoolean done = finished;
    public final AtomicBoolean primaryDone = new AtomicBoolean(false);
    public final AtomicBoolean level1Done = primaryDone;
    public final AtomicBoolean secondaryDone = new AtomicBoolean(false);
    public final AtomicBoolean level2Done = secondaryDone;
    public long startTime;
    public long deadline;
}
