package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.torvato.chatgpt.R;

/**
 * View binding of res/layout/onboarding.xml.
 */
public final class OnboardingBinding extends LayoutBinding {

    /** Continue, shown on the last page. */
    public final View b;
    /** Next. */
    public final View c;
    /** Skip. */
    public final View d;
    /** The row of page dots. */
    public final ViewGroup e;
    public final ViewPager f;

    private OnboardingBinding(View rootView) {
        super(rootView);
        b = rootView.findViewById(R.id.btnContinue);
        c = rootView.findViewById(R.id.btnNext);
        d = rootView.findViewById(R.id.btnSkip);
        e = rootView.findViewById(R.id.dotsLayout);
        f = rootView.findViewById(R.id.viewPager);
    }

    public static OnboardingBinding inflate(LayoutInflater inflater) {
        return new OnboardingBinding(inflater.inflate(R.layout.onboarding, null, false));
    }
}
