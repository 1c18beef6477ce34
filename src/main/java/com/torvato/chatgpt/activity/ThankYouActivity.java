/*
 * Shows a thank-you layout with the system bars hidden, then after 1500 ms uses finishAffinity to
 * close this activity and every activity below it in the task.
 */
package com.torvato.chatgpt.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.torvato.chatgpt.R;

import databinding.ThankYouBinding;

public final class ThankYouActivity extends BaseBindingActivity<ThankYouBinding> {
    @Override
    public ThankYouBinding createBinding() {
        return ThankYouBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
        hideSystemBars();

        new Handler(Looper.getMainLooper()).postDelayed(() -> finishAffinity(),1500);
    }
}
