/*
 * Base for onboarding pages that share one layout. Each subclass passes a title string id, a
 * subtitle string id and a drawable id to the constructor, and onCreateView fills the heading,
 * text and image from them. startIntroAnimations replays a two-second fade-in on those three
 * views. It calls requireView, so it throws if the page's view has not been created yet.
 */
package app.onboarding;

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

import utils.AppLogger;

/**
 * An onboarding page on the first page's layout with its own title, subtitle and image, which
 * fade in together when the page is selected.
 */
public abstract class IntroPageFragment extends Fragment {

    private final int titleId;
    private final int subtitleId;
    private final int imageId;

    protected IntroPageFragment(int titleId, int subtitleId, int imageId) {
        this.titleId = titleId;
        this.subtitleId = subtitleId;
        this.imageId = imageId;
    }

    public final void startIntroAnimations() {
        // A single Animation object drives all three views, so they fade in together over 2000 ms.
        Animation fadeIn = AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_in);
        fadeIn.setDuration(2000L);
        requireView().findViewById(R.id.tv_head).startAnimation(fadeIn);
        requireView().findViewById(R.id.tv_str).startAnimation(fadeIn);
        requireView().findViewById(R.id.iv_img1).startAnimation(fadeIn);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view is inflated with no parent and returned, and the fragment attaches it to its
        // container.
        View inflate = layoutInflater.inflate(R.layout.fragment_introduction_1, null, false);
        ((TextView) inflate.findViewById(R.id.tv_head)).setText(getString(titleId));
        ((TextView) inflate.findViewById(R.id.tv_str)).setText(getString(subtitleId));
        ((ImageView) inflate.findViewById(R.id.iv_img1)).setImageBitmap(AppLogger.instance.decodeBitmap(getResources(), imageId, 500, 500));
        return inflate;
    }
}
