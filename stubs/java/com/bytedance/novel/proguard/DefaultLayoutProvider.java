// Stand-in for the ByteDance novel SDK reader internals (com.bytedance.novel.proguard, not served): the default LayoutProvider.
package com.bytedance.novel.proguard;

public class DefaultLayoutProvider implements LayoutProvider {
}
