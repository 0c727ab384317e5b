// Stand-in for the com.drake.net HTTP library (not served by the registry): only the members this app calls.
package com.drake.net.cache

/** How a request uses the response cache (NetConfig's net_cache directory). */
enum class CacheMode {
    /** Answer from the cache only; fails with NoCacheException when nothing is stored. */
    READ,

    /** Network request, then the body is stored in the cache. */
    WRITE,

    /** Network request (body stored); if it fails, the cached body if present, else the failure. */
    REQUEST_THEN_READ,
}
