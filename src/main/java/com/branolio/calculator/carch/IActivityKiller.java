/*
 * Callback contract for finishing an activity at launch, stop, resume or pause, each given a
 * Message.
 */
package com.branolio.calculator.carch;

import android.os.Message;

public interface IActivityKiller {

    public void finishLaunchActivity(Message message);

    public void finishStopActivity(Message msg);

    public void finishResumeActivity(Message msg);

    public void finishPauseActivity(Message msg);

}
