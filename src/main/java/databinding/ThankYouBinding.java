/*
 * Inflates the thank-you layout without a parent and exposes only its root. The constructor is
 * private, leaving inflate as the entry point.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.torvato.chatgpt.R;

/**
 * View binding of res/layout/activity_thank_you.xml.
 */
public final class ThankYouBinding extends LayoutBinding {

    private ThankYouBinding(View rootView) {
        super(rootView);
    }

    public static ThankYouBinding inflate(LayoutInflater inflater) {
        return new ThankYouBinding(inflater.inflate(R.layout.activity_thank_you, null, false));
    }
}
