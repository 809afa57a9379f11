// Stand-in for the GDT (Tencent Youlianghui) ad SDK (not served): browser used for landing pages.
package com.qq.e.ads.cfg;

public enum BrowserType {
    Inner
}
