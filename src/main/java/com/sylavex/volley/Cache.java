package com.sylavex.volley;

/**
 * The request cache of the SDK's network layer: Volley's cache contract, with the entry type
 * under the SDK's own name.
 */
public interface Cache extends com.android.volley.Cache {

    /** One cached response (body, validators and expiry times). */
    class CacheEntry extends com.android.volley.Cache.Entry {

        /** Copies a plain Volley entry; null stays null. */
        public static CacheEntry of(com.android.volley.Cache.Entry entry) {
            if (entry == null || entry instanceof CacheEntry) {
                return (CacheEntry) entry;
            }
            CacheEntry copy = new CacheEntry();
            copy.data = entry.data;
            copy.etag = entry.etag;
            copy.serverDate = entry.serverDate;
            copy.lastModified = entry.lastModified;
            copy.ttl = entry.ttl;
            copy.softTtl = entry.softTtl;
            copy.responseHeaders = entry.responseHeaders;
            copy.allResponseHeaders = entry.allResponseHeaders;
            return copy;
        }
    }
}
