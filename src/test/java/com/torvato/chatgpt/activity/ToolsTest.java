/*
 * Robolectric tests for the tool catalogue screens. Before each test the "ai_Tools_Data" object of
 * remote-config.json is stored as tools data, and HomeActivity builds its kit list and category
 * filters from it. The tests follow a kit to its details and web page, save kits into the
 * favourites database that FavoriteActivity lists, and use the drawer menu's entries. Expected
 * names and counts below come from that sample catalogue.
 */
package com.torvato.chatgpt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torvato.chatgpt.AppStartTest;
import com.torvato.chatgpt.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import models.AiKit;
import util.AdFreeChecker;
import utils.AppDatabaseHandler;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * Runs before every test, so each HomeActivity starts from the same five sample kits.
     */
    @Before
    public void storeTheSampleCatalogue() throws Exception {
        String config = new String(Files.readAllBytes(Paths.get("remote-config.json")));
        AdFreeChecker.INSTANCE.setToolsData(new JSONObject(config).getJSONObject("ai_Tools_Data").toString());
    }

    /**
     * Idling after setup lets posted work bind the lists before tests look up view holders.
     */
    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * The view holder exists only for a position that has been laid out. Idling after the click
     * lets any work the click posted finish before the assertions.
     */
    private static void click(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gathers texts from the activity's whole view tree through AppStartTest.visibleTexts. The
     * filter check depends on the order of the returned list.
     */
    private static List<String> texts(Activity activity) {
        return AppStartTest.visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void catalogueShowsEveryKitAndEachNameOnceAsAFilter() {
        HomeActivity home = home();
        RecyclerView tools = home.findViewById(R.id.toolsRecycler);
        RecyclerView filters = home.findViewById(R.id.filtersRecycler);
        assertEquals(5, tools.getAdapter().getItemCount());
        // The five texts from "All Tools" onward must be that entry followed by each category name
        // once, even though several kits share a category.
        assertEquals(List.of("All Tools", "Writing", "Image", "Code", "Audio"), texts(home).subList(texts(home).indexOf("All Tools"), texts(home).indexOf("All Tools") + 5));

        // Filter position 1 ("Writing") narrows the list to its 2 kits, and position 0 ("All
        // Tools") restores all 5.
        click(filters, 1);
        assertEquals(2, tools.getAdapter().getItemCount());
        assertTrue(texts(home).containsAll(List.of("Essay Helper", "Mail Writer")));
        assertFalse(texts(home).contains("Code Buddy"));
        click(filters, 0);
        assertEquals(5, tools.getAdapter().getItemCount());
    }

    @Test
    public void aKitOpensItsDetailsAndTheirLinkOpensInTheWebPage() {
        HomeActivity home = home();
        // Position 2 is the third sample kit, Code Buddy, whose id travels as the string extra
        // "3".
        click(home.findViewById(R.id.toolsRecycler), 2);
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals("3", details.getStringExtra("tool_id"));

        ToolDetailsActivity detailsScreen = Robolectric.buildActivity(ToolDetailsActivity.class, details).setup().get();
        assertTrue(texts(detailsScreen).containsAll(List.of("Code Buddy", "Code", "Explains code and suggests fixes.")));
        // The web page is built from the intent that Visit now started, so its title and loaded
        // URL must come from that intent's extras.
        detailsScreen.findViewById(R.id.visitNow).performClick();
        Intent web = shadowOf(detailsScreen).getNextStartedActivity();

        WebDirectActivity page = Robolectric.buildActivity(WebDirectActivity.class, web).setup().get();
        assertEquals("Code Buddy", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("https://example.com/code-buddy", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // Back from the web page is expected to start HomeActivity rather than only finish.
        page.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedKitsAreListedInFavorites() {
        // With nothing saved, the empty layout and its three texts must show.
        FavoriteActivity empty = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.emptyLayout).getVisibility());
        assertTrue(texts(empty).containsAll(List.of("Favorite tools", "Nothing here yet", "No tools to show.")));

        HomeActivity home = home();
        RecyclerView tools = home.findViewById(R.id.toolsRecycler);
        // Saving positions 3 and 0 stores Mail Writer and Essay Helper, the two titles the
        // favourites screen must list.
        tools.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.toolSave).performClick();
        tools.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.toolSave).performClick();

        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, favorites.findViewById(R.id.emptyLayout).getVisibility());
        assertEquals(2, ((RecyclerView) favorites.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(texts(favorites).containsAll(List.of("Mail Writer", "Essay Helper")));
        // The loading dialog must be closed once the favourites list is filled.
        assertFalse(favorites.getLoadingDialog().isShowing());
        favorites.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(favorites).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savingAKitAgainReplacesItsStoredCopy() {
        // Saves are keyed by id. Saving 7 (Old), 8 (Other) and then 7 (New) must give [Other,
        // New]: one row per id, with the re-saved kit after the others rather than in its old
        // place.
        AppDatabaseHandler database = new AppDatabaseHandler(RuntimeEnvironment.getApplication());
        Gson gson = new Gson();
        database.saveTool("7", "{\"id\":\"7\",\"title\":\"Old\"}");
        database.saveTool("8", "{\"id\":\"8\",\"title\":\"Other\"}");
        // The last save goes through Gson and AiKit, so the stored JSON has the shape the app
        // itself writes for a kit.
        database.saveTool("7", gson.toJson(gson.fromJson("{\"id\":\"7\",\"title\":\"New\"}", AiKit.class)));

        List<AiKit> saved = database.getFavorites();
        assertEquals(2, saved.size());
        assertEquals("Other", saved.get(0).getTitle());
        assertEquals("New", saved.get(1).getTitle());
    }

    @Test
    public void drawerEntriesOpenFavoritesChatAndAbout() {
        HomeActivity home = home();
        RecyclerView menu = home.findViewById(R.id.mlistRecyclerView);
        // Positions are checked out of order: 1 Favorites, 2 chat, 4 About, then 3 contact, which
        // starts an ACTION_SENDTO intent rather than an activity component.
        assertEquals(5, menu.getAdapter().getItemCount());

        click(menu, 1);
        assertEquals(FavoriteActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(menu, 2);
        assertEquals(ChatGPTNewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(menu, 4);
        assertEquals(AboutUsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(menu, 3);
        assertEquals(Intent.ACTION_SENDTO, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void contactWithNoMailAppSaysSoAndKeepsTheMenu() {
        // checkActivities(true) makes Robolectric reject an intent that no installed activity can
        // handle, so the mail intent fails and the app must fall back to the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        HomeActivity home = home();
        click(home.findViewById(R.id.mlistRecyclerView), 3);
        assertEquals("No email app found", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    /** The drawer slides over a second; Robolectric draws no frames, so the test settles it. */
    private static void settle(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll lets the drawer's drag helper finish its settle now that the clock has
        // passed the slide's length.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void toolbarOpensTheDrawerAndBackClosesItThenOpensTheChat() {
        HomeActivity home = home();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        View menu = (View) home.findViewById(R.id.mlistRecyclerView).getParent();
        // The toolbar's navigation button is an ImageButton child, so clicking each ImageButton
        // child opens the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(menu));

        // With the drawer open, back must only close it. The next back, with the drawer closed, is
        // expected to open the chat.
        home.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(menu));
        home.onBackPressed();
        assertEquals(ChatGPTNewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
