// Stand-in for WeChat OpenSDK (com.tencent.mm.opensdk, not served): base of the requests sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
