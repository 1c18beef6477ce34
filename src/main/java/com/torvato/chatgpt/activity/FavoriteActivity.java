/*
 * Shows the saved tools as a two-column grid, loading them from AppDatabaseHandler when the screen
 * is created and again on each swipe-to-refresh. Every load goes through showTools, which
 * dismisses the loading dialog, settles the refresh spinner and switches between the grid and the
 * empty-state layout. Tapping an item opens ToolDetailsActivity through startActivityWithAd. The
 * save action writes the tool and then reloads the list. Back goes to HomeActivity after an
 * optional interstitial.
 */
package com.torvato.chatgpt.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import utils.AppDatabaseHandler;
import utils.AppLogger;
import utils.DialogFactory;
import utils.ToolClickListener;

import com.torvato.chatgpt.R;
import com.torvato.chatgpt.ad_pack_1.ads.BannerAdHelper;
import com.torvato.chatgpt.ad_pack_1.ads.InterstitialAdHelper;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.gson.Gson;

import models.AiKit;
import adapters.ToolAdapter;
import databinding.ActivityFavoriteBinding;

import java.util.ArrayList;
import java.util.List;

public final class FavoriteActivity extends BaseBindingActivity<ActivityFavoriteBinding> {

  /**
   * Only seeds the adapter at construction; the shown code never reassigns it, and later lists
   * reach the grid through adapter.updateList.
   */
  private ArrayList<AiKit> favorites = new ArrayList<>();
  private ToolAdapter adapter;

  /**
   * The parameter shadows the field. Nothing happens while adapter is null, so setupRecyclerView
   * must run before the first call.
   */
  private void showTools(List<AiKit> favorites ) {

    DialogFactory.instance.dismiss(this, getLoadingDialog());

    if (adapter != null) {
      getBinding().swipeRefresh.setRefreshing(true);
      // A null list is handled as a failed load (empty state plus an error log), while an empty
      // list shows the empty state with no log.
      if (favorites != null) {
        // Hide progress
        getBinding().swipeRefresh.setRefreshing(false);

        if (favorites.size() > 0) {
          getBinding().swipeRefresh.setVisibility(View.VISIBLE);
          getBinding().emptyState.emptyLayout.setVisibility(View.GONE);
          if (adapter != null) {
            // The cast requires getFavorites to return an ArrayList; any other List implementation
            // would throw ClassCastException here.
            adapter.updateList(true,(ArrayList<AiKit>) favorites);
          }
        } else {
          getBinding().swipeRefresh.setVisibility(View.GONE);
          showEmptyState();
        }
      } else {
        getBinding().swipeRefresh.setRefreshing(false);
        getBinding().swipeRefresh.setVisibility(View.GONE);
        showEmptyState();
        AppLogger.instance.error("NO RESPONSE", getString(R.string.str_error_message));
      }
    }
  }

  private void showEmptyState() {
    getBinding().emptyState.emptyLayout.setVisibility(View.VISIBLE);
    getBinding().emptyState.emptyImage.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_empty));
    getBinding().emptyState.emptyTitle.setText(getString(R.string.txt_empty));
    getBinding().emptyState.emptySubtitle.setText(getString(R.string.txt_no_tools));
  }

  private void setupRecyclerView() {
    GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
    getBinding().recyclerView.setLayoutManager(layoutManager);

    // The adapter starts with the still-empty field list; showTools fills it right after in
    // onCreate.
    adapter = new ToolAdapter(this, favorites, new ToolClickListener() {
      @Override
      public void onItemClick(String id, String name, int position, AiKit aiKit) {
        Intent intent = new Intent(FavoriteActivity.this, ToolDetailsActivity.class);
        // Putting the object itself as an extra requires AiKit to be Serializable or Parcelable.
        intent.putExtra("AiKit", aiKit);
        intent.putExtra("tool_id", id);
        startActivityWithAd(intent);
      }

      @Override
      public void onItemSave(String id, AiKit aiKit) {
        AppDatabaseHandler appDatabaseHandler = new AppDatabaseHandler(FavoriteActivity.this);
        // The tool is stored as its Gson JSON under its id. The list is then re-read rather than
        // edited in place, so the grid shows exactly what getFavorites returns after the write.
        appDatabaseHandler.saveTool(id, new Gson().toJson(aiKit));
        showTools(appDatabaseHandler.getFavorites());
      }
    });

    getBinding().recyclerView.setAdapter(adapter);
  }

  private void setupToolbar() {
    getBinding().toolbar.toolbarTitle.setText(getResources().getString(R.string.txt_fav_tool_list));
    getBinding().toolbar.toolbarTitle.setTextColor(getResources().getColor(R.color.textColorPrimary));
    getBinding().toolbar.backButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_back));
    // Routes through the overridden onBackPressed, so the toolbar arrow also passes through the
    // interstitial.
    getBinding().toolbar.backButton.setOnClickListener(view -> onBackPressed());
  }

  @Override
  public ActivityFavoriteBinding createBinding() {
    return ActivityFavoriteBinding.inflate(getLayoutInflater());
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setupToolbar();
    // Must come before the showTools call below, because showTools skips all work while adapter is
    // null.
    setupRecyclerView();
    BannerAdHelper.showBanner(findViewById(R.id.adContainerBanner), this);

    AppDatabaseHandler appDBHandler = new AppDatabaseHandler(this);
    showTools(appDBHandler.getFavorites());

    // The listener reuses the handler created above for every refresh.
    getBinding().swipeRefresh.setOnRefreshListener(() -> {
      showTools(appDBHandler.getFavorites());
    });
  }

  @Override
  public void onBackPressed() {
    final Intent intent = new Intent(FavoriteActivity.this, HomeActivity.class);
    // Navigation happens only in the callback, and finish then drops this screen so it does not
    // remain under HomeActivity.
    InterstitialAdHelper.showInterstitialIfEnabled(this, true, () -> {
      startActivity(intent, ActivityOptions.makeCustomAnimation(getApplicationContext(),  R.anim.anim_right_to_left, R.anim.no_animation).toBundle());
      finish();
    });
  }
}
