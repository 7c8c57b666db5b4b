// Stand-in for OkGo (not served): only the cache mode the app sets.
package com.lzy.okgo.cache;

/**
 * Cache policy given to {@link com.lzy.okgo.OkGo#setCacheMode(CacheMode)}.
 */
public enum CacheMode {
    //先返回缓存，再发请求
    FIRST_CACHE_THEN_REQUEST
}
