// Stand-in for the ByteDance novel SDK reader internals (com.bytedance.novel.proguard, not served): the default TextProvider.
package com.bytedance.novel.proguard;

public class DefaultTextProvider implements TextProvider {
}
