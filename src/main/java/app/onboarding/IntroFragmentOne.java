/*
 * Shows the first onboarding page, with a title, a subtitle and an image filled from string and
 * drawable resources, and fade animations added by startIntroAnimations. onCreateView must run
 * first, because it inflates the layout and stores the three views in fields that
 * startIntroAnimations and the animation listener read through the getters. startIntroAnimations
 * loads one fade-in and one fade-out animation, each set to play once over two seconds, and shares
 * the single fade-in among all three views. When the fade-out ends, its listener replays the
 * fade-in on the views and then switches the image to a blink animation.
 */
package app.onboarding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvato.chatgpt.R;

import kotlin.jvm.internal.Intrinsics;
import utils.AppLogger;

public final class IntroFragmentOne extends Fragment {

    /**
     * Each view field stays null until onCreateView runs, and stays null if the layout has no view
     * with the matching id.
     */
    private TextView titleView;
    private TextView subtitleView;
    private ImageView imageView;
    /**
     * This animation is rebuilt on every startIntroAnimations call, and the one instance is
     * attached to all three views so they fade in step.
     */
    private Animation fadeInAnimation;
    /**
     * Only startIntroAnimations reads this field, when it attaches the end listener that restarts
     * the fade-in.
     */
    private Animation fadeOutAnimation;

    /**
     * The anonymous listener reads the animation through this getter, so it gets the fade-in
     * stored by the latest startIntroAnimations call, or null before any call.
     */
    public final Animation getFadeInAnimation() {
        return this.fadeInAnimation;
    }

    public final ImageView getImageView() {
        return this.imageView;
    }

    public final TextView getTitleView() {
        return this.titleView;
    }

    public final TextView getSubtitleView() {
        return this.subtitleView;
    }

    /**
     * Sets up fade animations for the title, subtitle and image. When the fade-out
     * animation ends, the fade-in is restarted and the image blinks.
     */
    public final void startIntroAnimations() {
        // Requires onCreateView to have run and found all three views; any null view fails these checks.
        // Clearing first drops animations left from an earlier call.
        TextView textView = this.titleView;
        Intrinsics.checkNotNull(textView);
        textView.clearAnimation();
        TextView textView2 = this.subtitleView;
        Intrinsics.checkNotNull(textView2);
        textView2.clearAnimation();
        ImageView imageView = this.imageView;
        Intrinsics.checkNotNull(imageView);
        imageView.clearAnimation();
        // requireContext throws IllegalStateException if the fragment is not attached. A repeat
        // count of 0 plays the animation once, and 2000 ms makes it a two-second fade.
        this.fadeInAnimation = AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_in);
        Animation animation = this.fadeInAnimation;
        if (animation != null) {
            animation.setRepeatCount(0);
        }
        Animation animation2 = this.fadeInAnimation;
        if (animation2 != null) {
            animation2.setDuration(2000L);
        }
        TextView textView3 = this.titleView;
        Intrinsics.checkNotNull(textView3);
        // setAnimation attaches the shared animation without calling startAnimation on each view,
        // so all three views run on one timing.
        textView3.setAnimation(this.fadeInAnimation);
        TextView textView4 = this.subtitleView;
        Intrinsics.checkNotNull(textView4);
        textView4.setAnimation(this.fadeInAnimation);
        ImageView imageView2 = this.imageView;
        Intrinsics.checkNotNull(imageView2);
        imageView2.setAnimation(this.fadeInAnimation);
        this.fadeOutAnimation = AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_out);
        Animation animation3 = this.fadeOutAnimation;
        if (animation3 != null) {
            animation3.setRepeatCount(0);
        }
        Animation animation4 = this.fadeOutAnimation;
        if (animation4 != null) {
            animation4.setDuration(2000L);
        }
        Animation animation5 = this.fadeOutAnimation;
        if (animation5 != null) {
            animation5.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationRepeat(Animation animation) {
                    Intrinsics.checkNotNullParameter(animation, "animation");
                }

                public void onAnimationStart(Animation animation) {
                    Intrinsics.checkNotNullParameter(animation, "animation");
                }

                // This runs when the fade-out finishes, and requireActivity below throws if the
                // fragment has been detached by then.
                public void onAnimationEnd(Animation animation) {
                    Intrinsics.checkNotNullParameter(animation, "animation");
                    TextView titleView = IntroFragmentOne.this.getTitleView();
                    Intrinsics.checkNotNull(titleView);
                    titleView.startAnimation(IntroFragmentOne.this.getFadeInAnimation());
                    TextView subtitleView = IntroFragmentOne.this.getSubtitleView();
                    Intrinsics.checkNotNull(subtitleView);
                    subtitleView.startAnimation(IntroFragmentOne.this.getFadeInAnimation());
                    ImageView imageView = IntroFragmentOne.this.getImageView();
                    Intrinsics.checkNotNull(imageView);
                    imageView.startAnimation(IntroFragmentOne.this.getFadeInAnimation());
                    // startAnimation replaces a view's current animation, so the blink cuts off
                    // the fade-in that the image was just given.
                    Animation loadAnimation = AnimationUtils.loadAnimation(IntroFragmentOne.this.requireActivity(), R.anim.anim_blink);
                    Intrinsics.checkNotNullExpressionValue(loadAnimation, "loadAnimation(requireAct…ity(), R.anim.anim_blink)");
                    ImageView imageView2 = IntroFragmentOne.this.getImageView();
                    Intrinsics.checkNotNull(imageView2);
                    imageView2.startAnimation(loadAnimation);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        // With a null parent and attachToRoot false, the inflated root comes back unattached, and
        // the fragment manager adds it to the container.
        View inflate = layoutInflater.inflate(R.layout.fragment_introduction_1, null, false);
        this.titleView = inflate.findViewById(R.id.tv_head);
        this.imageView = inflate.findViewById(R.id.iv_img1);
        this.subtitleView = inflate.findViewById(R.id.tv_str);
        // These null checks let a layout without the ids still load, although startIntroAnimations
        // would then fail its not-null checks.
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(getString(R.string.text_intro_title1));
        }
        TextView textView2 = this.subtitleView;
        if (textView2 != null) {
            textView2.setText(getString(R.string.text_intro_sub_title1));
        }
        // The bitmap is decoded through the helper each time the view is created, so a recreated
        // view decodes the drawable again.
        Bitmap decodeBitmap = AppLogger.instance.decodeBitmap(getResources(), R.drawable.ic_intro_1, 500, 500);
        ImageView imageView = this.imageView;
        if (imageView != null) {
            imageView.setImageBitmap(decodeBitmap);
        }
        return inflate;
    }
}
