/*
 * Inflates the web screen and finds its WebView and a toolbar group made of a title and a back
 * button. All lookups run once, against the root, which has no parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvato.chatgpt.R;

/**
 * View binding of res/layout/web_direct.xml.
 */
public final class WebDirectBinding extends LayoutBinding {

    public final Toolbar toolbar;
    public final WebView webView;

    private WebDirectBinding(View rootView) {
        super(rootView);
        toolbar = new Toolbar(rootView);
        webView = rootView.findViewById(R.id.webView);
    }

    public static WebDirectBinding inflate(LayoutInflater inflater) {
        return new WebDirectBinding(inflater.inflate(R.layout.web_direct, null, false));
    }

    /**
     * Not the platform Toolbar widget, just the two views found in the layout under these ids.
     */
    public static final class Toolbar {
        public final TextView title;
        public final ImageView backButton;

        Toolbar(View rootView) {
            title = rootView.findViewById(R.id.title);
            backButton = rootView.findViewById(R.id.backButton);
        }
    }
}
