/*
 * Hosts a navigation drawer with a five-entry slide menu built from icon and title resource
 * arrays. onItemSelected dispatches by position: 0 shows AiToolsFragment, 1 opens FavoriteActivity
 * after an interstitial, 2 opens the chat activity after an interstitial, 3 composes a support
 * email, 4 opens AboutUsActivity. The logo and the back key also lead to the chat activity, and
 * both navigation paths finish this activity. drawer is assigned in onCreate and used by
 * onItemSelected and onBackPressed, so both depend on onCreate having run.
 */
package com.torvato.chatgpt.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.AdFreeChecker;

import com.torvato.chatgpt.R;
import com.torvato.chatgpt.ad_pack_1.ads.InterstitialAdHelper;

import navdrawer.DrawerBuilder;
import navdrawer.DrawerController;

import app.onboarding.AiToolsFragment;

import slidemenu.ListItem;
import slidemenu.SimpleItem;
import slidemenu.SlideMenuAdapter;
import databinding.ActivityHomeBinding;

import java.util.Arrays;

public final class HomeActivity extends BaseBindingActivity<ActivityHomeBinding> implements SlideMenuAdapter.OnItemSelectedListener {

  private DrawerController drawer;

  /**
   * Only read in the shown code: position 0 is the entry marked selected at startup.
   */
  private int selectedIndex = 0;

  /**
   * Evaluates to 1, 2, 3, 4, which together with selectedIndex 0 covers menu positions 0 to 4.
   * Both resource arrays therefore need at least five entries.
   */
  private final int firstItem = 0 + 1;
  private final int secondItem = firstItem + 1;
  private final int thirdItem = secondItem + 1;
  private final int fourthItem = thirdItem + 1;

  private String[] titles = {};
  private Drawable[] icons = {};

  private int getIconColor(int color) {
    return ContextCompat.getColor(this, color);
  }

  /**
   * position indexes both arrays, so a value past either array's length throws
   * ArrayIndexOutOfBoundsException. getIconColor resolves every one of the four colors, not just
   * the icon color.
   */
  private ListItem<?> createItem(int position) {
    return new SimpleItem(icons[position], titles[position])
        .setIconColor(getIconColor(R.color.textColorSecondary))
        .setTextColor(getIconColor(R.color.textColorPrimary))
        .setSelectedColor(getIconColor(R.color.dot_select))
        .setSelectedTextColor(getIconColor(R.color.dot_select));
  }

  private void showInterstitialThenChatGpt() {
    InterstitialAdHelper.showInterstitialIfEnabled(this, true, () -> {
      startChatGpt();
    });
  }

  private void startChatGpt() {
    Intent intent = new Intent(HomeActivity.this, ChatGPTNewActivity.class);
    startActivity(intent);
    finish();
  }

  /**
   * An entry without a resource id leaves a null slot in the result. The TypedArray is recycled
   * after the loop and must not be read after that.
   */
  private Drawable[] loadIcons() {
    TypedArray iconItems = getResources().obtainTypedArray(R.array.ld_activityScreenIcons);
    Drawable[] items = new Drawable[iconItems.length()];
    for (int i = 0; i < iconItems.length(); i++) {
      int id = iconItems.getResourceId(i, 0);
      if (id != 0) {
        items[i] = ContextCompat.getDrawable(this, id);
      }
    }
    iconItems.recycle();
    return items;
  }

  private String[] loadTitles() {
    return getResources().getStringArray(R.array.ld_activityScreenTitles);
  }

  private void onLogoClicked(View view) {
    showInterstitialThenChatGpt();
  }

  private void startFavorites() {
    Intent intent = new Intent(HomeActivity.this, FavoriteActivity.class);
    startActivity(intent);
    finish();
  }

  private void showFragment(Fragment fragment) {
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.container, fragment)
        .commit();
  }

  @Override
  public ActivityHomeBinding createBinding() {
    return ActivityHomeBinding.inflate(getLayoutInflater());
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    AdFreeChecker.INSTANCE.setEnabled(false);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    findViewById(R.id.ivChatGPT).setOnClickListener(this::onLogoClicked);

    // Because close-on-click is off, the drawer closes only through the explicit close calls in
    // onItemSelected and onBackPressed.
    drawer =
        new DrawerBuilder(this)
            .setToolbar(toolbar)
            .setCloseOnItemClick(false)
            .setSwipeEnabled(false)
            .withSavedState(savedInstanceState)
            .setLayout(R.layout.menu_left_drawer)
            .build();

    // These must load before the createItem calls below; the empty defaults would make createItem
    // throw.
    icons = loadIcons();
    titles = loadTitles();

    SlideMenuAdapter slideMenuAdapter = new SlideMenuAdapter(Arrays.asList(
        createItem(selectedIndex).setSelected(true),
        createItem(firstItem),
        createItem(secondItem),
        createItem(thirdItem),
        createItem(fourthItem)
    ));
    slideMenuAdapter.setOnItemSelectedListener(this);

    RecyclerView slideList = findViewById(R.id.mlistRecyclerView);
    slideList.setNestedScrollingEnabled(false);
    slideList.setLayoutManager(new LinearLayoutManager(this));
    slideList.setAdapter(slideMenuAdapter);
    slideMenuAdapter.setSelected(selectedIndex);

  }

  @Override
  public void onItemSelected(int position) {

    // Positions 1, 2 and 4, and any unmatched position, leave this blank fragment, so the
    // container is cleared by showFragment at the end.
    Fragment fragment = new Fragment(); // empty fragment

    // Closed by hand because the builder disabled close-on-item-click.
    drawer.close();
    switch(position) {

      case 0: {
        fragment = AiToolsFragment.factory.newInstance(titles[position]);
        break;
      }

      case 1: {

        InterstitialAdHelper.showInterstitialIfEnabled(this, true, () -> {
          startFavorites();
        });
        break;
      }

      case 2: {

        showInterstitialThenChatGpt();
        break;
      }

      case 3: {
        // Position 3 both shows the tools fragment titled with its own entry and launches the mail
        // intent.
        fragment = AiToolsFragment.factory.newInstance(titles[position]);
        // SENDTO with a bare mailto: URI limits handlers to email apps. If none is installed, the
        // ActivityNotFoundException below is caught and a toast is shown instead.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Your subject here...");
        intent.putExtra(Intent.EXTRA_TEXT, getPackageName() + "\nYour message here...");
        try {
          startActivity(intent);
        } catch (ActivityNotFoundException e) {
          Toast.makeText(this, "No email app found", Toast.LENGTH_SHORT).show();
        }

        break;
      }

      case 4: {
        startActivity(new Intent(this, AboutUsActivity.class));
        break;
      }

    }
    showFragment(fragment); // show selected fragment
  }

  @Override
  public void onBackPressed() {
    // The first back press only closes an open drawer; leaving for the chat activity needs the
    // drawer to be closed.
    if (drawer.isOpen()) {
      drawer.close();
    } else {
      showInterstitialThenChatGpt();
    }
  }
}
