// Stand-in for the ByteDance novel SDK reader internals (com.bytedance.novel.proguard, not served): the default FileProvider.
package com.bytedance.novel.proguard;

public class DefaultFileProvider implements FileProvider {
}
