// Stand-in for the ByteDance novel SDK reader internals (com.bytedance.novel.proguard, not served): the default Renderer.
package com.bytedance.novel.proguard;

public class DefaultRenderer implements Renderer {
}
