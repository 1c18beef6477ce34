/*
 * Base screen class that asks each subclass for a view binding in onCreate, stores it, shows its
 * root as the content view and then builds a loading dialog from a layout. Navigation goes through
 * startActivityWithAd, which routes the launch through the interstitial helper and opens the
 * target with a slide-in animation only when that helper calls back. hideSystemBars lets content
 * draw under the status and navigation bars and then hides them.
 */
package com.torvato.chatgpt.activity;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import utils.DialogFactory;

import com.torvato.chatgpt.R;
import com.torvato.chatgpt.ad_pack_1.ads.InterstitialAdHelper;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseBindingActivity<V extends ViewBinding> extends AppCompatActivity {

    /**
     * Null until onCreate runs; getBinding() throws if it is read before that.
     */
    protected V binding;
    /**
     * Created in onCreate after the content view is set, so it is null before that.
     */
    private Dialog loadingDialog;

    private final void createLoadingDialog() {
        this.loadingDialog = DialogFactory.instance.create(this, R.layout.dialog_loading, false, false);
    }

    // Opens the target screen with a slide-in animation
    private static final void startActivityWithAnimation(BaseBindingActivity activity, Intent intent) {
        activity.startActivity(intent, ActivityOptions.makeCustomAnimation(activity.getApplicationContext(), R.anim.anim_right_to_left, R.anim.no_animation).toBundle());
    }

    /**
     * Called once from onCreate. A null return fails with a NullPointerException at getRoot().
     */
    public abstract V createBinding();

    /**
     * The field is null until onCreate has run. In that case an UninitializedPropertyAccessException
     * naming the field is thrown, so the trailing return is never reached.
     */
    protected final V getBinding() {
        V v = this.binding;
        if (v != null) {
            return v;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final Dialog getLoadingDialog() {
        return this.loadingDialog;
    }

    public final void hideSystemBars() {
        // The window draws edge to edge before the bars are hidden, so content fills the space
        // they leave.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(getWindow().getDecorView());
        // With no controller for the decor view, the bars stay visible.
        if (controller != null) {
            // Hidden bars come back for a moment when the user swipes from the screen edge.
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(WindowInsetsCompat.Type.systemBars());
        }
    }

    public final void startActivityWithAd(final Intent intent) {
        // The launch waits for the callback, so the target opens only after the ad flow reports it
        // has finished. Passing true is handed on to the ad gate.
        InterstitialAdHelper.showInterstitialIfEnabled(this, true, () -> startActivityWithAnimation(this, intent));
    }

    protected final void setBinding(V v) {
        this.binding = v;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        V viewBinding = createBinding();
        setBinding(viewBinding);
        // The root comes from the binding just stored. The dialog is built after this, so it
        // exists in every subclass once onCreate returns.
        setContentView(viewBinding.getRoot());
        createLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
