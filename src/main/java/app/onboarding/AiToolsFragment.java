package app.onboarding;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torvato.chatgpt.R;
import com.torvato.chatgpt.ad_pack_1.ads.BannerAdHelper;
import com.torvato.chatgpt.ad_pack_1.ads.InterstitialAdHelper;
import com.torvato.chatgpt.ad_pack_1.ads.NativeAdSmall;
import com.torvato.chatgpt.activity.ToolDetailsActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import adapters.FilterAdapter;
import adapters.ToolAdapter;
import databinding.FragmentAiToolsBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import models.AiKit;
import models.AiKitResponse;
import util.AdFreeChecker;
import utils.AppDatabaseHandler;
import utils.AppLogger;
import utils.DialogFactory;
import utils.ToolClickListener;

/**
 * Grid of tool kits with a row of name filters above it. Both lists come from the tools JSON held
 * by AdFreeChecker, which is parsed again on every use.
 */
public final class AiToolsFragment extends BaseBindingFragment<FragmentAiToolsBinding> {

    /**
     * Adapter used to display grids of tools displayed related to an AI-kit.
     */
    private ToolAdapter adapter;

    /**
     * List containing names to be used for filtering tools.
     */
    private ArrayList<String> filterNames = new ArrayList<>();

    /**
     * Holds all the tools
     */
    private ArrayList<AiKit> kits = new ArrayList<>();

    /**
     * Factory for creating instances of this fragment with arguments.
     */
    public static final Factory factory = new Factory();

    /**
     * Inflates the view binding for this fragment.
     *
     * @return the binding object for {@code FragmentAiToolsBinding}
     */
    @Override
    public FragmentAiToolsBinding createBinding() {
        FragmentAiToolsBinding fragmentAiToolsBinding = FragmentAiToolsBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(fragmentAiToolsBinding, "inflate(layoutInflater)");
        return fragmentAiToolsBinding;
    }

    /**
     * Called when the fragment's view has been created.
     * Initializes UI components including:
     * - Grid of tool kits
     * - Ad banner and native small ad
     * - Filter controls
     *
     * @param view               the view returned from {@link #onCreateView}
     * @param savedInstanceState saved state (if any)
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The adapter must exist before showKits. While adapter is null, showKits does nothing
        // beyond dismissing the dialog.
        setupKitGrid();
        // JSON that fails to parse yields null here, and the check below then throws, so the tools
        // JSON must parse.
        AiKitResponse response = parseKits(AdFreeChecker.INSTANCE.getToolsData());

        Intrinsics.checkNotNull(response);
        showKits(response.getKits());

        //SHOW BANNER AD
        BannerAdHelper.showBanner(view.findViewById(R.id.adContainerBanner), getHostActivity());

        NativeAdSmall.requestNativeAd(view.findViewById(R.id.flNativeSmallPlaceholder),
                view.findViewById(R.id.flNativeFBSmall),
                getHostActivity());

        setupFilters();
    }

    /**
     * Displays the provided list of AI kits in the RecyclerView.
     * Dismisses the loading dialog and handles the empty state.
     *
     * @param list the list of {@code AiKit} objects to display
     */
    private void showKits(List<AiKit> list) {
        // Dismisses the loading dialog on every path, including empty or null lists. The dialog
        // must have been created in onCreateView.
        DialogFactory.ProgressController progressController = DialogFactory.instance;
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        Dialog dialog = getLoadingDialog();
        Intrinsics.checkNotNull(dialog);
        progressController.dismiss(requireActivity, dialog);
        setLoading(false);
        // A null list gets the empty state plus an error log. An empty list gets the empty state
        // only. Otherwise the empty view is hidden and the list goes to the adapter.
        if (this.adapter != null) {
            if (list != null) {
                if (!list.isEmpty()) {
                    getBinding().layoutEmpty.emptyContainer.setVisibility(View.GONE);
                    // mode is private in the base class with no setter, so it stays 1 and
                    // updateList always gets true here.
                    if (getMode() == 1) {
                        ToolAdapter toolAdapter = this.adapter;
                        if (toolAdapter != null) {
                            toolAdapter.updateList(true, (ArrayList<AiKit>) list);
                            return;
                        }
                        return;
                    }
                    ToolAdapter toolAdapter2 = this.adapter;
                    if (toolAdapter2 != null) {
                        toolAdapter2.updateList(false, (ArrayList<AiKit>) list);
                        return;
                    }
                    return;
                }
                showEmptyState();
                return;
            }
            showEmptyState();
            AppLogger.instance.error("NO RESPONSE", getString(R.string.str_error_message));
        }
    }

    /**
     * Shows an empty state layout with an icon and message when no tools are available.
     */
    private void showEmptyState() {
        getBinding().layoutEmpty.emptyContainer.setVisibility(View.VISIBLE);
        getBinding().layoutEmpty.emptyImage.setImageDrawable(AppCompatResources.getDrawable(requireActivity(), R.drawable.ic_empty));
        getBinding().layoutEmpty.emptyTitle.setText(getString(R.string.txt_empty));
        getBinding().layoutEmpty.emptyMessage.setText(getString(R.string.txt_no_tools));
    }

    /**
     * Sets up the RecyclerView layout as a 2-column grid and initializes the tool adapter.
     * Handles item click navigation to tool detail screen and saving of tool items.
     */
    private void setupKitGrid() {
        // Two columns. The adapter is built on the kits field, which starts empty; content arrives
        // later through updateList.
        Activity activity = getHostActivity();
        Intrinsics.checkNotNull(activity);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        getBinding().toolsRecycler.setLayoutManager(gridLayoutManager);
        Activity activity2 = getHostActivity();
        Intrinsics.checkNotNull(activity2);
        ToolClickListener toolClickListener = new ToolClickListener() {

            @Override
            public void onItemClick(String id, String name, int position, AiKit aiKit) {
                Intrinsics.checkNotNullParameter(id, "id");
                Intrinsics.checkNotNullParameter(name, "name");
                Intrinsics.checkNotNullParameter(aiKit, "aiKit");
                Activity activity = AiToolsFragment.this.getHostActivity();
                Intrinsics.checkNotNull(activity);
                // The kit goes as extra "AiKit" and its id as "tool_id". The detail screen opens
                // only from the callback handed to the interstitial helper.
                Intent intent = new Intent(activity, ToolDetailsActivity.class);
                intent.putExtra("AiKit", aiKit);
                intent.putExtra("tool_id", id);
                Activity hostActivity = AiToolsFragment.this.getHostActivity();
                InterstitialAdHelper.showInterstitialIfEnabled(hostActivity, true, () -> AiToolsFragment.this.startActivity(intent, ActivityOptions.makeCustomAnimation(AiToolsFragment.this.getContext(), R.anim.anim_right_to_left, R.anim.no_animation).toBundle()));
            }


            @Override
            public void onItemSave(String id, AiKit aiKit) {
                Intrinsics.checkNotNullParameter(id, "id");
                Intrinsics.checkNotNullParameter(aiKit, "aiKit");
                // Saves the kit as Gson JSON under its id, using a new database handler for each
                // save.
                new AppDatabaseHandler(AiToolsFragment.this.getContext()).saveTool(id, new Gson().toJson(aiKit));
            }
        };
        this.adapter = new ToolAdapter(activity2, this.kits, toolClickListener);
        getBinding().toolsRecycler.setAdapter(this.adapter);
    }

    /**
     * Creates instances of this fragment with arguments.
     */
    public static final class Factory {
        /**
         * Creates a new instance of {@code AiToolsFragment} with the given initial string argument.
         *
         * @param string the initial string to be passed to the fragment
         * @return a new instance of {@code AiToolsFragment}
         */
        public final AiToolsFragment newInstance(String string) {
            AiToolsFragment aiToolsFragment = new AiToolsFragment();
            Bundle arguments = new Bundle();
            // The argument is stored under the key "text".
            arguments.putString("text", string);
            aiToolsFragment.setArguments(arguments);
            return aiToolsFragment;

        }

        /**
         * Private constructor to prevent direct instantiation.
         */
        private Factory() {
        }
    }


    /**
     * Parses the tools JSON into an {@link AiKitResponse}.
     *
     * @param json the JSON text to parse
     * @return the parsed {@link AiKitResponse}, or {@code null} if parsing fails
     */
    public final AiKitResponse parseKits(String json) {
        // Any parse failure, including malformed JSON, is logged and turned into a null return. A
        // null json also yields null from Gson.
        try {
            Type responseType = new ToolListTypeToken().getType();

            return new Gson().fromJson(json, responseType);
        } catch (Exception e) {
            Log.e("TAG", "Error : " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sets up the filter RecyclerView.
     * Parses tool kits from JSON and populates the filter list,
     * excluding duplicates. Configures a horizontal layout and
     * attaches the filter adapter.
     */
    private void setupFilters() {

        // The list is rebuilt on each call, so repeated setup does not stack entries.
        ArrayList<String> arrayList = this.filterNames;
        if (arrayList != null) {
            arrayList.clear();
        }

        AiKitResponse aiKitResponse = parseKits(AdFreeChecker.INSTANCE.getToolsData());
        ArrayList<String> arrayList2 = this.filterNames;
        if (arrayList2 != null) {
            // "All Tools" must stay at index 0, because the listener treats position 0 as show
            // every kit rather than as a name filter.
            arrayList2.add("All Tools");
        }

        Integer size = null;
        if (aiKitResponse != null) {
            List<AiKit> kits2 = aiKitResponse.getKits();
            if (kits2 != null) {
                size = kits2.size();
            }
        }


        // Throws when the JSON fails to parse or holds no kits list.
        Intrinsics.checkNotNull(size);
        int count = size;
        for (int i = 0; i < count; i++) {
            List<AiKit> kits3 = aiKitResponse.getKits();
            AiKit kit = kits3 != null ? kits3.get(i) : null;
            // A name is added only when matchesFilter finds no matching entry, so repeated kit
            // names give one filter. Example: kits Art, Code, Art give All Tools, Art, Code.
            if (!matchesFilter(kit != null ? kit.getName() : null)) {
                ArrayList<String> arrayList3 = this.filterNames;
                if (arrayList3 != null) {
                    List<AiKit> kits4 = aiKitResponse.getKits();
                    AiKit kitToAdd = kits4 != null ? kits4.get(i) : null;
                    String kitName = kitToAdd != null ? kitToAdd.getName() : null;
                    Intrinsics.checkNotNull(kitName);
                    arrayList3.add(kitName);
                }
            }
        }

        Activity activity = getHostActivity();
        Intrinsics.checkNotNull(activity);
        ArrayList<String> arrayList4 = this.filterNames;
        Intrinsics.checkNotNull(arrayList4);
        FilterAdapter filterAdapter = new FilterAdapter(activity, arrayList4, new FilterAdapter.OnFilterSelectedListener() {

            @Override
            public void onFilterSelected(int position, String strFilter) {
                Intrinsics.checkNotNullParameter(strFilter, "strFilter");
                // Position 0 is "All Tools": re-parse and show every kit instead of filtering by
                // that label.
                if (position == 0) {
                    AiKitResponse aiKitResponse = parseKits(AdFreeChecker.INSTANCE.getToolsData());
                    Intrinsics.checkNotNull(aiKitResponse);
                    showKits(aiKitResponse.getKits());
                    return;
                }
                filterByName(strFilter);
            }
        });
        getBinding().filtersRecycler.setLayoutManager(new LinearLayoutManager(getHostActivity(), RecyclerView.HORIZONTAL, false));
        getBinding().filtersRecycler.setAdapter(filterAdapter);
    }

    /**
     * Checks whether the given name matches an entry already in the filter list.
     *
     * @param name the kit name to check
     * @return {@code true} if an entry matches
     */
    private boolean matchesFilter(String name) {
        ArrayList<String> arrayList2 = this.filterNames;
        // Compares against the entries added so far, including "All Tools" at index 0.
        Intrinsics.checkNotNull(arrayList2 != null ? Integer.valueOf(arrayList2.size()) : null);
        int intValue = arrayList2.size();
        for (int i = 0; i < intValue; i++) {
            ArrayList<String> arrayList = this.filterNames;
            if (StringsKt.equals(arrayList != null ? arrayList.get(i) : null, name, false)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Filters the tool kits list based on the provided filter name.
     * Shows loading dialog while processing, and updates the UI accordingly.
     *
     * @param filterName the name of the filter to apply
     */
    private void filterByName(String filterName) {
        // Shown here and dismissed again inside showKits, which this method reaches on normal
        // completion.
        DialogFactory.ProgressController progressController = DialogFactory.instance;
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        Dialog dialog = getLoadingDialog();
        Intrinsics.checkNotNull(dialog);
        progressController.show(requireActivity, dialog);
        ArrayList arrayList = new ArrayList();
        AiKitResponse parseKits = parseKits(AdFreeChecker.INSTANCE.getToolsData());
        Intrinsics.checkNotNull(parseKits);
        List<AiKit> kits = parseKits.getKits();
        Intrinsics.checkNotNull(kits);
        Iterator<AiKit> it = kits.iterator();
        // Every kit must have a name. A null name fails the check below and aborts the filter.
        while (it.hasNext()) {
            AiKit next = it.next();
            String name = next.getName();
            String lowerName = null;
            if (name != null) {
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                lowerName = name.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerName, "this as java.lang.String).toLowerCase(locale)");
            }
            Intrinsics.checkNotNull(lowerName);
            Locale locale2 = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale2, "getDefault()");
            String lowerFilter = filterName.toLowerCase(locale2);
            Intrinsics.checkNotNullExpressionValue(lowerFilter, "this as java.lang.String).toLowerCase(locale)");
            // Exact match after lowercasing both sides with the default locale. Example: filter
            // "Writing" keeps a kit named "writing" but not "Writing Tools".
            if (lowerName.equals(lowerFilter)) {
                arrayList.add(next);
            }
        }
        showKits(arrayList);
    }
}
