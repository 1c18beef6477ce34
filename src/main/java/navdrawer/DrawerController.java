/*
 * Opens, closes and queries one drawer menu inside a DrawerLayout, and is created by
 * DrawerBuilder. toggle is package-private, so only code in this package, such as the builder's
 * toolbar listener, can flip the drawer.
 */
package navdrawer;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerController {

    private final DrawerLayout drawerLayout;
    private final View menu;

    DrawerController(DrawerLayout drawerLayout, View menu) {
        this.drawerLayout = drawerLayout;
        this.menu = menu;
    }

    public void close() {
        drawerLayout.closeDrawer(menu);
    }

    public boolean isOpen() {
        return drawerLayout.isDrawerOpen(menu);
    }

    /**
     * Chooses between closing and opening from the drawer's state at the time of the call.
     */
    void toggle() {
        if (isOpen()) {
            close();
        } else {
            drawerLayout.openDrawer(menu);
        }
    }
}
