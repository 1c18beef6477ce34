/*
 * Wraps the inflated intro layout, which has no parent, and gives access only to its root view
 * through the private constructor and the static inflate method.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.torvato.chatgpt.R;

/**
 * View binding of res/layout/activity_intro.xml.
 */
public final class ActivityIntroBinding extends LayoutBinding {

    private ActivityIntroBinding(View rootView) {
        super(rootView);
    }

    public static ActivityIntroBinding inflate(LayoutInflater inflater) {
        return new ActivityIntroBinding(inflater.inflate(R.layout.activity_intro, null, false));
    }
}
