/*
 * Wraps a map of request parameters, drops null keys and values, and renders them sorted or as a
 * URL query string.
 */
package com.s.core.common;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 参数请求Map
 */
public final class ParamMap<K, V> {

    private Map<K, V> params;

    public ParamMap() {
        this.params = new HashMap<K, V>();
    }

    /**
     * Keeps the given map itself, not a copy, so changes through either reference show in both.
     * Null starts an empty HashMap.
     */
    public ParamMap(Map<K, V> params) {
        if (params == null) {
            this.params = new HashMap<K, V>();
        } else {
            this.params = params;
        }
    }

    public void putAll(Map<K, V> params) {
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public void put(K key, V value) {
        if (key != null && value != null) {
            this.params.put(key, value);
        }
    }

    public Map<K, V> getParams() {
        return this.params;
    }

    /**
     * Returns a new key-sorted copy on each call, so keys must be comparable with each other.
     */
    public Map<K, V> getSortedParams() {
        return new TreeMap<K, V>(this.params);
    }

    public String toString() {
        return this.params.toString();
    }

    /**
     * Joins pairs in map iteration order with "&" between them and URI-encodes values but not
     * keys. Values must be Strings or the cast throws. For example, {a="x y"} gives "a=x%20y", and
     * an empty map gives "".
     */
    public String toQueryString() {
        String queryString = "";

        int index = 0;
        for (K key : this.params.keySet()) {
            queryString += key + "=" + Uri.encode((String) this.params.get(key));
            index++;
            if (this.params.size() != index) {
                queryString += "&";
            }
        }

        return queryString;
    }
}
