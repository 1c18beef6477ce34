/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): only the members this app calls. Every ad load answers "no fill". */
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {

    public static class Builder {
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
