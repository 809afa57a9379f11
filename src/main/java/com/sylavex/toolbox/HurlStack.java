package com.sylavex.toolbox;

import com.dallara.shadow.base.IHttpStack;

/**
 * The default HTTP stack: a plain HttpURLConnection (IHttpStack's open).
 */
public class HurlStack implements IHttpStack {
    /** The argument (a URL rewriter in other stacks) is unused; the SDK passes null. */
    public HurlStack(Object urlRewriter) {
    }
}
