// Stand-in for the ByteDance novel SDK reader internals (com.bytedance.novel.proguard, not served): the default ThemeProvider.
package com.bytedance.novel.proguard;

public class DefaultThemeProvider implements ThemeProvider {
}
