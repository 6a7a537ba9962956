/*
 * Wraps one string key given at construction.
 */
package com.ralberex.adsmanager.ads.model;

public class Counter {
    private String key;

    public Counter(String key) {
        this.key = key;
    }
}
