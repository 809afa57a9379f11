// Stand-in for the ByteDance novel SDK reader internals (com.bytedance.novel.proguard, not served): the default ResourceLoader.
package com.bytedance.novel.proguard;

public class DefaultResourceLoader implements ResourceLoader {
}
