package com.dallara.shadow.branch.source.csj;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * Hands the CSJ loaders the SDK's ad manager (for instance TTAdSdk.getAdManager()).
 */
public interface ICSJManagerProvider {
    TTAdManager provide();
}
