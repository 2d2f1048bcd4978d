// Stand-in for the missing logging library com.example.loglib, handing on to xlog (com.elvishew:xlog).
package com.example.loglib;

import com.elvishew.xlog.interceptor.Interceptor;

/** Wraps an XLog configuration; made only through {@link Builder}. */
public final class LogConfiguration {
    final com.elvishew.xlog.LogConfiguration xlogConfig;

    private LogConfiguration(com.elvishew.xlog.LogConfiguration xlogConfig) {
        this.xlogConfig = xlogConfig;
    }

    public static final class Builder {
        private final com.elvishew.xlog.LogConfiguration.Builder builder =
                new com.elvishew.xlog.LogConfiguration.Builder();

        /** Lowest level that is logged, an android.util.Log constant. */
        public Builder logLevel(int logLevel) {
            builder.logLevel(logLevel);
            return this;
        }

        /** Tag used when a call gives none. */
        public Builder tag(String tag) {
            builder.tag(tag);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            builder.addInterceptor(interceptor);
            return this;
        }

        public LogConfiguration build() {
            return new LogConfiguration(builder.build());
        }
    }
}
