// Stand-in for the ByteDance novel SDK reader internals (com.bytedance.novel.proguard, not served): a part of a reader
// session, attached to its client and detached when the session ends.
package com.bytedance.novel.proguard;

import com.belnevio.reader.lib.ReaderClient;

public interface ReaderComponent {
    void attach(ReaderClient readerClient);

    void detach();
}
