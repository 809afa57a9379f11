package com.dallara.fs;

/** A loaded video ad; it is shown like a reward-video ad. */
public interface VideoAd extends AdData {
}
