package com.sylavex.toolbox;

import com.dallara.shadow.base.IHttpStack;

/**
 * The default HTTP stack (HttpURLConnection), usable wherever the SDK takes an IHttpStack.
 */
public class HurlStack extends com.android.volley.toolbox.HurlStack implements IHttpStack {
    public HurlStack(UrlRewriter urlRewriter) {
        super(urlRewriter);
    }
}
