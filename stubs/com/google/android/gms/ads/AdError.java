/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): only the members this app calls. Every ad load answers "no fill". */
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    public AdError(int code, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
