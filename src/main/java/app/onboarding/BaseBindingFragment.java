package app.onboarding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.torvato.chatgpt.R;

import kotlin.jvm.internal.Intrinsics;

import utils.DialogFactory;

/**
 * Abstract base class for fragments that use ViewBinding.
 *
 * @param <V> The ViewBinding type bound to this fragment.
 */
public abstract class BaseBindingFragment<V extends ViewBinding> extends Fragment {

    /**
     * ViewBinding instance bound to the fragment's layout.
     * This is created by {@link #createBinding()} and must be initialized before use.
     */
    protected V binding;

    /**
     * The activity that hosts this fragment.
     * Used to show loading dialogs or perform context-specific operations.
     */
    private Activity activity;

    /**
     * A reusable dialog used to indicate loading state.
     * Created when the fragment view is created.
     */
    private Dialog loadingDialog;

    /**
     * Display mode of the fragment; defaults to 1.
     */
    private int mode = 1;

    /**
     * Inflate the layout for the fragment using ViewBinding.
     * Must be overridden to return the correct layout inflation.
     *
     * @return The ViewBinding instance for this fragment.
     */
    public abstract V createBinding();

    /**
     * @return the binding; throws if it has not been initialized yet
     */
    protected final V getBinding() {
        // Returns the binding once set. Before createBinding has run in onCreateView, it throws instead of
        // returning null, so the trailing return is never reached.
        V binding = this.binding;
        if (binding != null) {
            return binding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final Dialog getLoadingDialog() {
        return loadingDialog;
    }

    public final Activity getHostActivity() {
        return activity;
    }

    public final int getMode() {
        return mode;
    }

    protected final void setBinding(V binding) {
        // Rejects null, so binding is only ever unset or a real binding.
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    /**
     * Sets the loading state of the fragment UI. Currently does nothing.
     *
     * @param isLoading Whether the content is currently loading.
     */
    public final void setLoading(boolean isLoading) {

    }

    /**
     * Called when the fragment is attached to its host activity.
     * Keeps a reference to the host activity.
     *
     * @param context The context to which the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Only an Activity context is kept. Any other context leaves activity null, and then
        // showLoading and the subclasses' null checks fail.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /**
     * Inflates the fragment layout and initializes ViewBinding.
     * Also shows a loading indicator before setting content.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate views.
     * @param container          The parent view that this fragment's UI will be attached to.
     * @param savedInstanceState Previously saved state, if any.
     * @return The root view of the fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The binding must be set before showLoading and before getBinding below, which throws
        // while it is unset.
        setBinding(createBinding());       // Inflate the ViewBinding
        showLoading();                     // Show loading dialog
        return getBinding().getRoot(); // Return root view of the inflated layout
    }

    /**
     * Only creates the dialog and stores it in loadingDialog; subclasses show and dismiss it.
     * Requires onAttach to have stored an Activity first, or the null check throws.
     */
    private void showLoading() {
        DialogFactory.ProgressController progressController = DialogFactory.instance;
        Activity activity = this.activity;
        Intrinsics.checkNotNull(activity);
        loadingDialog = progressController.create(activity, R.layout.dialog_loading, false, false);
    }
}
