/*
 * Inflates the about-us layout with no parent and exposes only its root. The private constructor
 * makes inflate the only way to build one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.torvato.chatgpt.R;

/**
 * View binding of res/layout/activity_about_us.xml.
 */
public final class ActivityAboutUsBinding extends LayoutBinding {

    private ActivityAboutUsBinding(View rootView) {
        super(rootView);
    }

    public static ActivityAboutUsBinding inflate(LayoutInflater inflater) {
        return new ActivityAboutUsBinding(inflater.inflate(R.layout.activity_about_us, null, false));
    }
}
