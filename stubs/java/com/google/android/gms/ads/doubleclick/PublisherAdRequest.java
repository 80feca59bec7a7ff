package com.google.android.gms.ads.doubleclick;

/**
 * Stand-in for the ads SDK's publisher request: it carries nothing, as no ad server is reachable here.
 */
public class PublisherAdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
