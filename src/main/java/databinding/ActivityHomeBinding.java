/*
 * Inflates activity_main with no parent and exposes just its root. The constructor is private, so
 * inflate is the only way to build one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.torvato.chatgpt.R;

/**
 * View binding of res/layout/activity_main.xml.
 */
public final class ActivityHomeBinding extends LayoutBinding {

    private ActivityHomeBinding(View rootView) {
        super(rootView);
    }

    public static ActivityHomeBinding inflate(LayoutInflater inflater) {
        return new ActivityHomeBinding(inflater.inflate(R.layout.activity_main, null, false));
    }
}
