package navdrawer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.torvato.chatgpt.R;

/**
 * Wraps the activity's content in a DrawerLayout whose left drawer is the given menu layout, and
 * lets the toolbar's navigation button open and close it.
 */
public class DrawerBuilder {

    private final Activity activity;
    private Toolbar toolbar;
    private boolean swipeEnabled = true;
    private int layoutId;

    public DrawerBuilder(Activity activity) {
        this.activity = activity;
    }

    public DrawerBuilder setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    /**
     * The menu's items are the caller's own views, so the caller closes the drawer from them.
     */
    public DrawerBuilder setCloseOnItemClick(boolean closeOnItemClick) {
        return this;
    }

    public DrawerBuilder setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
        return this;
    }

    /**
     * The drawer layout keeps an id, so the activity's saved state restores it by itself.
     */
    public DrawerBuilder withSavedState(Bundle savedState) {
        return this;
    }

    public DrawerBuilder setLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public DrawerController build() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View main = content.getChildAt(0);
        content.removeView(main);
        DrawerLayout drawerLayout = new DrawerLayout(activity);
        drawerLayout.setId(R.id.drawerLayout);
        drawerLayout.addView(main, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View menu = activity.getLayoutInflater().inflate(layoutId, drawerLayout, false);
        drawerLayout.addView(menu);
        content.addView(drawerLayout);
        if (!swipeEnabled) {
            // Locked closed still opens from the toolbar, only not by a swipe.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        DrawerController controller = new DrawerController(drawerLayout, menu);
        if (toolbar != null) {
            toolbar.setNavigationIcon(new DrawerArrowDrawable(activity));
            toolbar.setNavigationOnClickListener(v -> controller.toggle());
        }
        return controller;
    }
}
