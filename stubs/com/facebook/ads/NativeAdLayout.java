/* Stand-in for the Facebook Audience Network SDK's NativeAdLayout (com.facebook.android:audience-network-sdk, not served here): a plain FrameLayout that holds a native ad's views. */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
