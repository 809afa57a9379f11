// Stand-in for WeChat OpenSDK (com.tencent.mm.opensdk, not served): file content of a share.
package com.tencent.mm.opensdk.modelmsg;

public class WXFileObject implements WXMediaMessage.IMediaObject {
    public String filePath;

    public WXFileObject(String filePath) {
        this.filePath = filePath;
    }
}
