/*
 * Stores and fetches string values addressed by a type plus a key.
 */
package com.yn.bbc.server.cache.api;

public interface CacheService {

    void put(String type, String key, String value);

    String get(String type, String key);
}
