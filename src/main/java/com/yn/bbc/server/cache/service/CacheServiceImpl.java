/*
 * Keeps every entry in one in-memory concurrent map whose keys join type and key with a colon.
 */
package com.yn.bbc.server.cache.service;

import com.yn.bbc.server.cache.api.CacheService;

import java.util.concurrent.ConcurrentHashMap;

public class CacheServiceImpl implements CacheService {

    private ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();

    @Override
    public void put(String type, String key, String value) {
        // ConcurrentHashMap rejects null values, so putting null throws NullPointerException.
        cache.put(type + ":" + key, value);
    }

    @Override
    public String get(String type, String key) {
        return cache.get(type + ":" + key);
    }
}
