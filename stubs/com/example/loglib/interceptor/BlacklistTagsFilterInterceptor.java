// Stand-in for the missing logging library com.example.loglib, handing on to xlog (com.elvishew:xlog).
package com.example.loglib.interceptor;

/** Drops every log whose tag is one of the given tags. */
public class BlacklistTagsFilterInterceptor
        extends com.elvishew.xlog.interceptor.BlacklistTagsFilterInterceptor {
    public BlacklistTagsFilterInterceptor(String... blacklistTags) {
        super(blacklistTags);
    }
}
