package com.sylavex.net;

/**
 * The cache contract as the ad code names it; the same type as com.sylavex.volley.Cache, so
 * Cache.CacheEntry here is that entry class.
 */
public interface Cache extends com.sylavex.volley.Cache {
}
