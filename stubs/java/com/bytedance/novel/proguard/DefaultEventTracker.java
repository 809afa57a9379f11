// Stand-in for the ByteDance novel SDK reader internals (com.bytedance.novel.proguard, not served): the default EventTracker.
package com.bytedance.novel.proguard;

public class DefaultEventTracker implements EventTracker {
}
