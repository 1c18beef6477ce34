/*
 * Shows the page given by the "visit_now_link" extra in a WebView, under a toolbar titled by the
 * "tool_name" extra. A loading dialog opens at start and is hidden when page content first becomes
 * visible or finishes loading. Link clicks keep loading inside the same WebView. Back, from the
 * system or the toolbar button, runs an interstitial and then opens HomeActivity and finishes this
 * screen.
 */
package com.torvato.chatgpt.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.content.res.AppCompatResources;

import com.torvato.chatgpt.R;
import com.torvato.chatgpt.ad_pack_1.ads.InterstitialAdHelper;

import databinding.WebDirectBinding;

import utils.DialogFactory;

public final class WebDirectActivity extends BaseBindingActivity<WebDirectBinding> {
    private final void setToolbarTitle(String title) {
        getBinding().toolbar.title.setText(title);
        getBinding().toolbar.backButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_back));
        // The toolbar button routes through onBackPressed, so it gets the same interstitial flow
        // as system back.
        getBinding().toolbar.backButton.setOnClickListener((v) -> {
            onBackClicked(this,v);
        });
    }


    @Override
    public void onBackPressed() {
        // The intent is built now but used only once the ad flow calls back.
        Intent intent = new Intent(this, HomeActivity.class);
        InterstitialAdHelper.showInterstitialIfEnabled(this, true, () -> openHomeAfterAd(this,intent));
    }

    private static void openHomeAfterAd(WebDirectActivity activity, Intent intent) {
        // Finishing after the start keeps the web screen off the back stack.
        activity.startActivity(intent,ActivityOptions.makeCustomAnimation(activity.getApplicationContext(), R.anim.anim_right_to_left, R.anim.no_animation).toBundle());
        activity.finish();
    }

    @Override
    public WebDirectBinding createBinding() {
        return WebDirectBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // String.valueOf turns a missing extra into the text "null", which is then shown as the
        // title.
        setToolbarTitle(String.valueOf(this.getIntent().getStringExtra("tool_name")));

        // hide is called from both onPageCommitVisible and onPageFinished, so it can run twice per
        // page.
        DialogFactory.instance.show(this,getLoadingDialog());


        getBinding().webView.getSettings().setJavaScriptEnabled(true);
        getBinding().webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                WebDirectActivity activity = WebDirectActivity.this;
                DialogFactory.instance.hide(activity, activity.getLoadingDialog());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebDirectActivity activity = WebDirectActivity.this;
                DialogFactory.instance.hide(activity, activity.getLoadingDialog());
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors get no handling beyond the default.
                super.onReceivedError(view, request, error);
            }

            // Keeps every navigation inside this WebView
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels the original navigation, and loadUrl restarts it in this
                // view; with a null view nothing loads.
                if (view != null) {
                    view.loadUrl(url);
                }

                return true;
            }
        });
        // A missing link extra becomes the string "null", which is passed to loadUrl as is.
        getBinding().webView.loadUrl(String.valueOf(this.getIntent().getStringExtra("visit_now_link")));
    }

    private static void onBackClicked(WebDirectActivity activity, View view) {
        activity.onBackPressed();
    }
}
