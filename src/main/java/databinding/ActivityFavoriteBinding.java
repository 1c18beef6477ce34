/*
 * Inflates the favourites layout and looks up its views once, grouping the empty-state views and
 * the toolbar views into nested holders. Every lookup searches the whole tree from the root, so
 * each id has to be unique in the layout. The root has no parent until the caller attaches it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvato.chatgpt.R;

/**
 * View binding of res/layout/activity_favorite.xml.
 */
public final class ActivityFavoriteBinding extends LayoutBinding {

    public final SwipeRefreshLayout swipeRefresh;
    /**
     * The empty-state views are held in this group instead of as separate fields.
     */
    public final EmptyState emptyState;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    private ActivityFavoriteBinding(View rootView) {
        super(rootView);
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        emptyState = new EmptyState(rootView);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // findViewById returns null for an id that is not in the layout, so a missing id leaves
        // that field null instead of failing here.
        toolbar = new Toolbar(rootView);
    }

    public static ActivityFavoriteBinding inflate(LayoutInflater inflater) {
        return new ActivityFavoriteBinding(inflater.inflate(R.layout.activity_favorite, null, false));
    }

    /**
     * A plain holder with no layout of its own. It reads its ids from the same root as the outer
     * binding.
     */
    public static final class EmptyState {
        public final View emptyLayout;
        public final ImageView emptyImage;
        public final TextView emptyTitle;
        public final TextView emptySubtitle;

        EmptyState(View rootView) {
            emptyLayout = rootView.findViewById(R.id.emptyLayout);
            emptyImage = rootView.findViewById(R.id.emptyImage);
            emptyTitle = rootView.findViewById(R.id.emptyTitle);
            emptySubtitle = rootView.findViewById(R.id.emptySubtitle);
        }
    }

    /**
     * This is not the platform Toolbar widget, only the title and back button found in the layout.
     */
    public static final class Toolbar {
        public final TextView toolbarTitle;
        public final ImageView backButton;

        Toolbar(View rootView) {
            toolbarTitle = rootView.findViewById(R.id.toolbarTitle);
            backButton = rootView.findViewById(R.id.backButton);
        }
    }
}
