package utils;

import android.app.Activity;
import android.widget.TextView;

import com.torvato.chatgpt.R;

/**
 * Shown while the speech recognizer listens, with what it has heard so far.
 */
public class ListeningDialog extends WaitingDialog {

    public ListeningDialog(Activity activity) {
        super(activity, R.layout.dialog_listening, true);
    }

    public void updateText(String text) {
        ((TextView) dialog.findViewById(R.id.listeningText)).setText(text);
    }
}
