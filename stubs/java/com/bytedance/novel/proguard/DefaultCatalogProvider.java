// Stand-in for the ByteDance novel SDK reader internals (com.bytedance.novel.proguard, not served): the default CatalogProvider.
package com.bytedance.novel.proguard;

public class DefaultCatalogProvider implements CatalogProvider {
}
