/*
 * Immutable carrier of the four settings consumed by PushHttpConfig.init. It is created only
 * through the nested Builder, whose setters store a value and return the same Builder so calls can
 * chain; build copies those values into a new instance. The gparams map is kept by reference, so
 * later changes the caller makes to it are seen when headers are built.
 */
package com.cyroza.ecmall.push.http;

import java.util.Map;

public class PushHttpConfigBuilder {

    private String baseUrl;
    private String userAgent;
    private Map<String, String> gparams;
    private String pushAppKey;

    public String getUserAgent() {
        return this.userAgent;
    }

    public Map<String, String> getGparams() {
        return this.gparams;
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    public String getPushAppKey() {
        return pushAppKey;
    }

    /**
     * Private, so instances exist only through Builder.build. Any value never set stays null.
     */
    private PushHttpConfigBuilder(Builder builder) {
        this.baseUrl = builder.mBaseUrl;
        this.userAgent = builder.mUserAgent;
        this.gparams = builder.mGparms;
        this.pushAppKey = builder.pushAppKey;
    }

    public static final class Builder {
        private String mBaseUrl;
        private String mUserAgent;
        private Map<String, String> mGparms;
        private String pushAppKey;

        public Builder() {
        }

        public Builder baseUrl(String baseUrl) {
            this.mBaseUrl = baseUrl;
            return this;
        }

        public Builder userAgent(String userAgent) {
            this.mUserAgent = userAgent;
            return this;
        }

        public Builder gparms(Map<String, String> gparms) {
            this.mGparms = gparms;
            return this;
        }

        public Builder pushAppKey(String appkey) {
            this.pushAppKey = appkey;
            return this;
        }

        public PushHttpConfigBuilder build() {
            return new PushHttpConfigBuilder(this);
        }
    }
}
