// Stand-in for the ByteDance novel SDK reader internals (com.bytedance.novel.proguard, not served): a reader part type.
package com.bytedance.novel.proguard;

public interface Interceptor {
}
