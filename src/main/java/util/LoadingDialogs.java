package util;

import android.app.Activity;
import android.app.Dialog;

import com.torvato.chatgpt.R;

import utils.DialogFactory;

/**
 * The loading dialog shown while an ad loads, one at a time.
 */
public final class LoadingDialogs {

    private static Dialog dialog;

    private LoadingDialogs() {
    }

    public static void show(Activity activity) {
        dismiss(activity);
        dialog = DialogFactory.instance.create(activity, R.layout.dialog_loading, false, false);
        DialogFactory.instance.show(activity, dialog);
    }

    public static void dismiss(Activity activity) {
        if (dialog != null) {
            DialogFactory.instance.dismiss(activity, dialog);
            dialog = null;
        }
    }
}
