// Stand-in for the ByteDance novel SDK reader internals (com.bytedance.novel.proguard, not served): data a presenter holds.
package com.bytedance.novel.proguard;

public interface ReaderData {
    /** Takes over the values of other. */
    void reset(ReaderData other);

    /** The kind of book (reader type) this data belongs to. */
    int getType();
}
