/*
 * Hosts the onboarding flow full-screen. It hides the system bars and, on first creation only,
 * adds a single OnboardingFragment into contentContainer.
 */
package com.torvato.chatgpt.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.torvato.chatgpt.R;

import app.onboarding.OnboardingFragment;

import databinding.ActivityIntroBinding;

public final class IntroActivity extends BaseBindingActivity<ActivityIntroBinding> {

  @Override
  public ActivityIntroBinding createBinding() {
    return ActivityIntroBinding.inflate(getLayoutInflater());
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    hideSystemBars();
    // A recreated activity gets its onboarding fragment back from the saved state.
    if (savedInstanceState != null) {
      return;
    }

    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

    OnboardingFragment fragment = new OnboardingFragment();
    fragmentTransaction.add(R.id.contentContainer, fragment);
    // The back-stack entry is never popped by the back key, because onBackPressed below finishes
    // the activity directly.
    fragmentTransaction.addToBackStack(null);
    fragmentTransaction.commit();
  }

  @Override
  public void onBackPressed() {
    finish();
  }
}
