package utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

/**
 * Creates the loading dialog from a layout and shows, dismisses or hides it for an activity.
 */
public final class DialogFactory {

    public static final ProgressController instance = new ProgressController();

    private DialogFactory() {
    }

    public static final class ProgressController {

        private ProgressController() {
        }

        public Dialog create(Activity activity, int layoutId, boolean cancelable, boolean canceledOnTouchOutside) {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutId);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

        public void show(Activity activity, Dialog dialog) {
            if (!activity.isFinishing() && !dialog.isShowing()) {
                dialog.show();
            }
        }

        public void dismiss(Activity activity, Dialog dialog) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        public void hide(Activity activity, Dialog dialog) {
            if (dialog.isShowing()) {
                dialog.hide();
            }
        }
    }
}
