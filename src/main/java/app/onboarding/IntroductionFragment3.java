package app.onboarding;

import com.torvato.chatgpt.R;

/**
 * Third onboarding page. It supplies the third title, subtitle and image to the shared page.
 */
public final class IntroductionFragment3 extends IntroPageFragment {

    public IntroductionFragment3() {
        super(R.string.text_intro_title3, R.string.text_intro_sub_title3, R.drawable.ic_intro_3);
    }
}
