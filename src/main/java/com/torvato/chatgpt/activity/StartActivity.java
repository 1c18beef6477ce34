/*
 * Serves as the hub after the splash. It requests a small native ad, wires rate, share, more-apps
 * and mail cards, and has two buttons that each run InterstitialAdHelper before opening the chat
 * or home screen. For users who are not ad-free, it opens StartBottomSheetFragment one second
 * after creation; if the fragment state is already saved by then, the sheet is deferred to
 * onResume through bottomSheetPending. Leaving needs two back presses within two seconds, the
 * second showing an interstitial and then ThankYouActivity. Activity results are forwarded to the
 * sheet.
 */
package com.torvato.chatgpt.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.NativeAdLayout;
import com.torvato.chatgpt.R;
import com.torvato.chatgpt.ad_pack_1.ads.InterstitialAdHelper;
import com.torvato.chatgpt.ad_pack_1.ads.NativeAdSmall;

import common.StartBottomSheetFragment;

import util.AdFreeChecker;

public class StartActivity extends AppCompatActivity {

    /**
     * True only during the 2000 ms after a first back press.
     */
    private boolean backPressedOnce = false;
    /**
     * Set when the sheet could not be shown because state was saved; onResume clears it and
     * retries.
     */
    private boolean bottomSheetPending = false;

    private void handleBackPress() {
        if (backPressedOnce) {
            InterstitialAdHelper.showInterstitialIfEnabled(this, true, new InterstitialAdHelper.InterstitialCallback() {
                @Override
                public void onFinished() {
                    // Opens only after the interstitial flow reports it has finished.
                    Intent intent = new Intent(StartActivity.this, ThankYouActivity.class);
                    startActivity(intent);
                }
            }); // double back press to exit
        } else {
            backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // Resets the window on the main looper. Presses at 0 s and 1.5 s exit; presses at 0 s
            // and 2.5 s just show the toast again.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * These take a View so they fit View.OnClickListener as method references in onCreate.
     */
    private void onRateClick(View v) {
        openRatePage();
    }

    private void onShareClick(View v) {
        shareApp();
    }

    private void onMoreAppsClick(View v) {
        openMoreAppsPage();
    }

    private void onMailClick(View v) {
        sendEmail();
    }

    public void sendEmail() {
        // ACTION_SENDTO with a bare mailto: narrows the chooser to email apps. The recipient comes
        // from R.string.mail, and the body starts with the package name.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.mail)});
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, getApplicationContext().getPackageName() + " " + getString(R.string.your_text_here));
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.email)));
    }

    public void openMoreAppsPage() {

        // Opens the same store listing URL as openRatePage, built from this app's package name.
        String pkg = getApplicationContext().getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
        startActivity(intent);
    }

    public void openRatePage() {

        String pkg = getApplicationContext().getPackageName();
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
        startActivity(i);
    }

    public void shareApp() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n\n" + getApplicationContext().getPackageName());
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_firends)));
    }

    public void showBottomSheetDialog() {
        // A hub that has stopped can't take the sheet now; onResume shows it on return.
        if (getSupportFragmentManager().isStateSaved()) {
            bottomSheetPending = true;
            return;
        }
        // The old sheet is removed and the new one added in one transaction, so at most one sheet
        // carries the tag. addToBackStack lets back pop it, and show() commits the transaction.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag(StartBottomSheetFragment.class.getName());
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        StartBottomSheetFragment dialogFragment = new StartBottomSheetFragment();
        dialogFragment.show(ft, StartBottomSheetFragment.class.getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The store's purchase screen answers the activity; the sheet that started the purchase checks it.
        Fragment sheet = getSupportFragmentManager().findFragmentByTag(StartBottomSheetFragment.class.getName());
        // With no sheet present, the result is dropped.
        if (sheet != null) {
            sheet.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bottomSheetPending) {
            // Cleared before the retry, because showBottomSheetDialog may set it again.
            bottomSheetPending = false;
            showBottomSheetDialog();
        }
    }

    // Override onBackPressed to intercept the back button
    @Override
    public void onBackPressed() {
        // Call your method to handle the back button press
        handleBackPress();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);


        FrameLayout nativePlaceholder = findViewById(R.id.flNativeSmallPlaceholder);
        NativeAdLayout nativeAdLayout = findViewById(R.id.flNativeFBSmall);

        // The request gets both a plain placeholder and a native ad layout.
        NativeAdSmall.requestNativeAd(nativePlaceholder, nativeAdLayout, StartActivity.this);

        if (!AdFreeChecker.INSTANCE.isAdFree()) {
            Handler handler = new Handler(Looper.getMainLooper());
            // If the activity has stopped before this second passes, showBottomSheetDialog defers
            // the sheet instead of failing.
            handler.postDelayed(this::showBottomSheetDialog, 1000); // Show after 1 second delay
        }

        findViewById(R.id.cardRate).setOnClickListener(this::onRateClick);
        findViewById(R.id.cardShare).setOnClickListener(this::onShareClick);
        findViewById(R.id.cardMoreApps).setOnClickListener(this::onMoreAppsClick);
        findViewById(R.id.cardMail).setOnClickListener(this::onMailClick);

        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstitialAdHelper.showInterstitialIfEnabled(StartActivity.this, true, new InterstitialAdHelper.InterstitialCallback() {
                    @Override
                    public void onFinished() {

                        // The hub is finished here, so back from the chat screen does not return
                        // to it.
                        startActivity(new Intent(StartActivity.this, ChatGPTNewActivity.class));
                        finish();
                    }
                });
            }
        });
        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstitialAdHelper.showInterstitialIfEnabled(StartActivity.this, true, this::openHomeActivity);
            }

            private void openHomeActivity() {
                // Unlike the chat button, this leaves the hub on the stack, so back returns to it.
                startActivity(new Intent(StartActivity.this, HomeActivity.class));
            }
        });

    }

}
