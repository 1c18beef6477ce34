package databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Base of the app's view bindings: the inflated root, with the views of each layout found below it.
 */
public abstract class LayoutBinding implements ViewBinding {

    private final View rootView;

    LayoutBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
