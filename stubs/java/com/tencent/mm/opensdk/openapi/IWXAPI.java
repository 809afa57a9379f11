// Stand-in for WeChat OpenSDK (com.tencent.mm.opensdk, not served): the app-to-WeChat API.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean isWXAppInstalled();

    /** Answers whether the request was handed to WeChat. */
    boolean sendReq(BaseReq req);
}
