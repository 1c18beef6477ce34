/*
 * Inflates the onboarding screen and finds its three buttons, its dot row and its pager once, in
 * the constructor. The root is returned with no parent, so the caller attaches it.
 */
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
    public final View btnContinue;
    /** Next. */
    public final View btnNext;
    /** Skip. */
    public final View btnSkip;
    /** The row of page dots. */
    public final ViewGroup dotsLayout;
    /**
     * The pager that holds the onboarding pages.
     */
    public final ViewPager viewPager;

    private OnboardingBinding(View rootView) {
        super(rootView);
        btnContinue = rootView.findViewById(R.id.btnContinue);
        btnNext = rootView.findViewById(R.id.btnNext);
        btnSkip = rootView.findViewById(R.id.btnSkip);
        // This is typed as ViewGroup, so the dots can be added to it as child views.
        dotsLayout = rootView.findViewById(R.id.dotsLayout);
        viewPager = rootView.findViewById(R.id.viewPager);
    }

    public static OnboardingBinding inflate(LayoutInflater inflater) {
        return new OnboardingBinding(inflater.inflate(R.layout.onboarding, null, false));
    }
}
