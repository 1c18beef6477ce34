/*
 * Supplies the fourth title, subtitle and image resources to the shared onboarding page layout.
 */
package app.onboarding;

import com.torvato.chatgpt.R;

/**
 * The last onboarding page.
 */
public final class IntroductionFragment4 extends IntroPageFragment {

    public IntroductionFragment4() {
        super(R.string.text_intro_title4, R.string.text_intro_sub_title4, R.drawable.ic_intro_4);
    }
}
