package com.dallara.shadow.branch.source.csj;

import com.dallara.shadow.branch.source.xiaomi.XmAdData;

/**
 * Plain creative holder the CSJ converters fill.
 */
public class DefaultMaterialData extends XmAdData {
}
