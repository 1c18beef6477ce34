package utils;

import android.app.Activity;
import android.app.Dialog;

import com.torvato.chatgpt.R;

/**
 * Shown while a chat reply is on its way.
 */
public class WaitingDialog {

    private final Activity activity;
    protected final Dialog dialog;

    public WaitingDialog(Activity activity) {
        this(activity, R.layout.dialog_loading, false);
    }

    protected WaitingDialog(Activity activity, int layoutId, boolean cancelable) {
        this.activity = activity;
        this.dialog = DialogFactory.instance.create(activity, layoutId, cancelable, cancelable);
    }

    public void show() {
        DialogFactory.instance.show(activity, dialog);
    }

    public void dismiss() {
        DialogFactory.instance.dismiss(activity, dialog);
    }
}
