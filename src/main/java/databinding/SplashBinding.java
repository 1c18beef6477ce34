/*
 * Inflates the splash layout and finds its two views once, in the constructor. The root has no
 * parent until the caller attaches it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.torvato.chatgpt.R;

/**
 * View binding of res/layout/splash.xml.
 */
public final class SplashBinding extends LayoutBinding {

    /**
     * findViewById leaves either view null if its id is not in the layout.
     */
    public final View firstView;
    public final View secondView;

    private SplashBinding(View rootView) {
        super(rootView);
        firstView = rootView.findViewById(R.id.firstView);
        secondView = rootView.findViewById(R.id.secondView);
    }

    public static SplashBinding inflate(LayoutInflater inflater) {
        return new SplashBinding(inflater.inflate(R.layout.splash, null, false));
    }
}
