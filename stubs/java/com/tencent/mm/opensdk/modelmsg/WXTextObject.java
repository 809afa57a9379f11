// Stand-in for WeChat OpenSDK (com.tencent.mm.opensdk, not served): text content of a share.
package com.tencent.mm.opensdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
