package com.branolio.calculator.net;

/**
 * The one setting that points the app's servers at another address: with the system property
 * {@code backend.url} (e.g. http://127.0.0.1:8080) set, a server URL such as
 * http://cs.vendor.example/pay/getprices becomes &lt;backend.url&gt;/cs.vendor.example/pay/getprices,
 * so the server reached there can tell which server was meant. Without it URLs stay as they are.
 */
public final class BackendHost {
    public static final String PROPERTY = "backend.url";

    private BackendHost() {
    }

    public static String url(String original) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.trim().isEmpty() || original == null) {
            return original;
        }
        int scheme = original.indexOf("://");
        if (scheme < 0) {
            return original;
        }
        base = base.trim();
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        if (original.startsWith(base + "/")) {
            return original;
        }
        // host (with its port, if any) followed by path and query
        return base + "/" + original.substring(scheme + 3);
    }
}
