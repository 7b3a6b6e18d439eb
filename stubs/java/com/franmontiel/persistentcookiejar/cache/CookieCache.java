package com.franmontiel.persistentcookiejar.cache;

// Stand-in for PersistentCookieJar's CookieCache.

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {
    void addAll(Collection<Cookie> cookies);
}
