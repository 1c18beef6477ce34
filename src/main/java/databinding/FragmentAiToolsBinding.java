/*
 * Inflates the AI-tools fragment layout and finds its two lists, one for the tools and one for the
 * filters, together with a grouped set of empty-state views. The lookups run once, in the
 * constructor, against the unattached root, and an id that is absent from the layout leaves its
 * field null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvato.chatgpt.R;

/**
 * View binding of res/layout/fragment_ai_tools.xml.
 */
public final class FragmentAiToolsBinding extends LayoutBinding {

    public final LayoutEmpty layoutEmpty;
    public final RecyclerView toolsRecycler;
    public final RecyclerView filtersRecycler;

    private FragmentAiToolsBinding(View rootView) {
        super(rootView);
        layoutEmpty = new LayoutEmpty(rootView);
        toolsRecycler = rootView.findViewById(R.id.toolsRecycler);
        filtersRecycler = rootView.findViewById(R.id.filtersRecycler);
    }

    public static FragmentAiToolsBinding inflate(LayoutInflater inflater) {
        return new FragmentAiToolsBinding(inflater.inflate(R.layout.fragment_ai_tools, null, false));
    }

    /**
     * Holds the empty-state views. It is built from the same root as the outer binding, so these
     * ids have to be unique in the whole layout.
     */
    public static final class LayoutEmpty {
        public final View emptyContainer;
        public final ImageView emptyImage;
        public final TextView emptyTitle;
        public final TextView emptyMessage;

        LayoutEmpty(View rootView) {
            emptyContainer = rootView.findViewById(R.id.emptyContainer);
            emptyImage = rootView.findViewById(R.id.emptyImage);
            emptyTitle = rootView.findViewById(R.id.emptyTitle);
            emptyMessage = rootView.findViewById(R.id.emptyMessage);
        }
    }
}
