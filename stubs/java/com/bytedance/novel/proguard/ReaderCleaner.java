// Stand-in for the ByteDance novel SDK reader internals (com.bytedance.novel.proguard, not served): ends reader parts: detaches components
// and releases releasables; one failing part does not stop the others.
package com.bytedance.novel.proguard;

import android.util.Log;

public class ReaderCleaner {
    public static void releaseAll(Object... objects) {
        if (objects == null) {
            return;
        }
        for (Object o : objects) {
            try {
                if (o instanceof ReaderComponent) {
                    ((ReaderComponent) o).detach();
                }
                if (o instanceof Releasable) {
                    ((Releasable) o).release();
                }
            } catch (Exception e) {
                Log.w("ReaderCleaner", "release failed: " + o, e);
            }
        }
    }
}
