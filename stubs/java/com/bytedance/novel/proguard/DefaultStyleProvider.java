// Stand-in for the ByteDance novel SDK reader internals (com.bytedance.novel.proguard, not served): the default StyleProvider.
package com.bytedance.novel.proguard;

public class DefaultStyleProvider implements StyleProvider {
}
