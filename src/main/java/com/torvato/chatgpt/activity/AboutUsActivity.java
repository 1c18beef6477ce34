/*
 * Shows the About Us screen through a view-binding base class; the back arrow and the system back
 * button both pass through an interstitial-ad gate, then open the home screen with a slide-in
 * animation.
 */
package com.torvato.chatgpt.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvato.chatgpt.R;
import com.torvato.chatgpt.ad_pack_1.ads.InterstitialAdHelper;

import databinding.ActivityAboutUsBinding;

public final class AboutUsActivity extends BaseBindingActivity<ActivityAboutUsBinding> {


    @Override
    public ActivityAboutUsBinding createBinding() {
        return ActivityAboutUsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Bound to the layout's back control; it delegates to onBackPressed so both exits share the
     * same ad gate.
     */
    public final void backAboutUs(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        InterstitialAdHelper.showInterstitialIfEnabled(this, true, () -> navigateToHome(this));
    }

    private static void navigateToHome(AboutUsActivity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class), ActivityOptions.makeCustomAnimation(activity.getApplicationContext(), R.anim.anim_right_to_left, R.anim.no_animation).toBundle());
        // Finishing after starting HomeActivity drops this screen from the back stack.
        activity.finish();
    }
}
