/*
 * Shows the catalog shelf screen: a search field, quick-sort buttons and an expandable category
 * list, and swaps product lists, sub-shelves or the search screen into a content area through the
 * child fragment manager. onCreateView inflates the binding, injects the repository and
 * translator, registers with the event bus and gets the settings view model. onViewCreated then
 * sets labels, the bottom sheet and the listeners, and onResume fetches settings. Fetched settings
 * decide which sale buttons show and whether the outlet group is dropped before categories are
 * sorted and given to a new adapter. Connectivity events switch between the normal and offline
 * views, and on reconnect they reinstall the list listeners and fetch settings again.
 */
package app.shelve;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import catalog.CategoryGroup;
import catalog.CategoryLink;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lanlevio.lbo.LboApplication;
import com.laboutiqueofficielle.app.R;

import search.SearchRepository;

import app.productlist.ProductListFragment;

import app.shelve2.ShelveSubListFragment;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import lbo.sdkapifront.model.Settings;

import search4.SearchViewModel;

import org.greenrobot.eventbus.ThreadMode;

import app.translation.Translator;

import app.search.SearchFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import search.SearchQuery;

import app.binding.ShelveBinding;



import category.CategoryAdapter;

import productlist.ShelveProductListEvent;

import connectivity.ConnectivityEvent;

public class ShelveFragment extends Fragment {

    /**
     * Built from the class object's toString, so the tag reads "class " followed by the full class
     * name.
     */
    private static final String logTag = ShelveFragment.class.toString();

    /**
     * Set in onCreateView; every setup, update and navigation helper reads views through it, so
     * none of them can run before the view exists.
     */
    private ShelveBinding binding;

    /**
     * Replaced on each category delivery; the list listeners read groups and children from
     * whichever adapter is current.
     */
    private CategoryAdapter adapter;
    /**
     * Created in setupBottomSheet, which must run before updateConnectivity uses it.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Set in onCreateView; observeSettings checks it for null, so a call before view creation does
     * nothing.
     */
    SettingsViewModel viewModel;

    @Inject
    SearchRepository sortController;

    @Inject
    Translator translations;

    // Create one instance only.
    private static ShelveFragment instance = null;
    /**
     * Overwritten by each showShelve call with its deeplink flag and read back through
     * isFromDeeplink.
     */
    private boolean fromDeeplink;
    /**
     * True after showSearch and false after showHome; showShelve leaves it as it is.
     */
    private boolean fromHomeSearch;
    /**
     * Assumed online until a connectivity event says otherwise. The value is copied into each
     * product list or sub-shelf argument bundle when that fragment is created, so later changes do
     * not reach fragments already shown.
     */
    private boolean connectedToNetwork = true;

    /**
     * Kept so the next observeCategories call can detach the observer it attached before attaching
     * a new one.
     */
    private LiveData<List<CategoryGroup>> categories;

    public ShelveFragment() {
        // Required empty public constructor
    }

    /**
     * The outlet flag is captured per call, and the previous call's observer is removed, so the
     * latest value applies.
     */
    private void observeCategories(boolean outlet) {
        if (categories != null) {
            categories.removeObservers(this);
        }
        categories = viewModel.getCategories();
        categories.observe(this, list -> bindCategories(outlet, list));

    }


    /**
     * Replaces the content area with a sub-shelf list for a translated category label such as the
     * brands or artists label, and passes the current connectivity along.
     */
    private void showSubShelve(String category){
        Fragment childFragment = new ShelveSubListFragment();
        Bundle args = new Bundle();
        args.putString("SUB_SHELVE_CATEGORY", category);
        args.putBoolean("SUB_SHELVE_CONNECTED_TO_NETWORK", connectedToNetwork);
        childFragment.setArguments(args);
        Fragment parentFragment = this;

        FragmentManager fm = parentFragment.getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.content_layout, childFragment);
        // Pushed on the child back stack, as every navigation here is, so handleBackPressed can
        // pop back to the previous content.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(binding.noNetworkSheet);
        // Starts hidden; only updateConnectivity shows it.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * A null settings object counts as every flag false: the relevancy sales sort is off, the
     * outlet group is kept and both sale buttons are hidden.
     */
    private void applySalesSettings(Settings settings) {
        sortController.setRelevancySalesSort(settings != null && settings.getListingCustomRelevancySalesSort());

        // The sales flag doubles as the outlet flag: with sales on, bindCategories drops the
        // outlet group from the list.
        observeCategories(settings !=null && settings.getSales());

        binding.shelveCatSalesButton.setVisibility(settings != null && settings.getSales() ? View.VISIBLE : View.GONE);

        binding.shelveCatFlashSalesButton.setVisibility(settings != null && settings.getFlashSales() ? View.VISIBLE : View.GONE);
        // Only when both sale buttons are visible does the flash-sales button get the white
        // bordered background and the alert text colour.
        if(settings != null && settings.getSales() && settings.getFlashSales()) {

            binding.shelveCatFlashSalesButton.setBackground(getResources().getDrawable(R.drawable.shelve_border_white));
            binding.shelveCatFlashSalesButton.setTextColor(getResources().getColor(R.color.alert));
        }
    }

    /**
     * Reads the raw list as CategoryGroup elements. A null or empty list leaves the current
     * adapter and list view as they are.
     */
    private void bindCategories(boolean outlet, List model) {
        if (model != null && model.size() > 0) {

            for (int i = 0; i < model.size(); i++) {
                CategoryGroup category = (CategoryGroup) model.get(i);
                // Matches by display name against the translated outlet label, ignoring case, so
                // which group is removed depends on the current translation.
                if (category.getCategory().getName().equalsIgnoreCase(translations.translate("catalog.outlet"))) {
                    if (outlet) {
                        model.remove(i);
                    }
                }
            }

            // Sorts the groups in place by category position and then each group's links by their
            // own position; for example, groups at positions 3, 1 and 2 come out in the order 1,
            // 2, 3.
            Collections.sort(model, new GroupOrderComparator());
            for (CategoryGroup category : (List<CategoryGroup>) model) {
                Collections.sort(category.getLinks(), new ChildOrderComparator());
            }
            // A new adapter is built for each delivery and replaces the previous one on the list
            // view.
            adapter = new CategoryAdapter(getContext(), model);
            binding.shelveExpandableList.setAdapter(adapter);
        }
    }

    /**
     * Tapping the search field opens the search screen instead of editing text in place.
     */
    private void onHomeClicked(View v){
        showHome();
    }

    private void onNewsClicked(View v){
        // Each quick-sort button opens a product list keyed by a sort name instead of a category
        // id, and never as a deeplink.
        showShelve(SearchViewModel.SearchSort.NEWS.toString(), false);
    }

    private void onTopSalesClicked(View v){
        showShelve(SearchViewModel.SearchSort.TOPSALES.toString(), false);
    }

    private void onPromotionsClicked(View v){
        showShelve(SearchViewModel.SearchSort.PROMOTIONS.toString(), false);
    }

    private void onSalesClicked(View v){
        showShelve(SearchViewModel.SearchSort.SALES.toString(), false);
    }

    private void onFlashSalesClicked(View v){
        showShelve(SearchViewModel.SearchSort.FLASHSALES.toString(), false);
    }

    /**
     * Every call returns the same object until it is destroyed, so all callers share its flags and
     * binding.
     */
    public static ShelveFragment getInstance() {
        if (instance == null) {
            instance = new ShelveFragment();
        }
        return instance;
    }

    /**
     * Runs from onViewCreated, so the buttons of each newly created view are wired again.
     */
    private void setupClickListeners() {
        binding.searchInput.setOnClickListener(v -> onHomeClicked(v));

        binding.shelveCatNewButton.setOnClickListener(v -> onNewsClicked(v));

        binding.shelveCatTopSalesButton.setOnClickListener(v -> onTopSalesClicked(v));

        binding.shelveCatPromosButton.setOnClickListener(v -> onPromotionsClicked(v));

        binding.shelveCatSalesButton.setOnClickListener(v -> onSalesClicked(v));

        binding.shelveCatFlashSalesButton.setOnClickListener(v -> onFlashSalesClicked(v));

    }

    private void removeStickyEvent() {
        // Clears the stored sticky product-list event so it is not delivered again on a later
        // registration and the same shelf is not reopened.
        ShelveProductListEvent stickyEvent = EventBus.getDefault().getStickyEvent(ShelveProductListEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * Installs three listeners on the category list. It runs again on reconnect, where each setter
     * replaces the earlier listener and the expand listener starts with no remembered group.
     */
    private void setupExpandableList(){
        binding.shelveExpandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // Position of the last expanded group, -1 before any expansion; it lets each new
            // expansion collapse the group opened before it, so at most one stays open.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if(groupPosition != previousGroup)
                    binding.shelveExpandableList.collapseGroup(previousGroup);
                previousGroup = groupPosition;
                // Group ids "0", "3000" and "4000" act as navigation entries: instead of staying
                // open they show the brands sub-shelf, the artists sub-shelf or the outlet list,
                // then collapse. Any other group just expands to show its links.
                String idGroup = ((CategoryGroup)adapter.getGroup(groupPosition)).getCategory().getId();
                if (idGroup.equalsIgnoreCase("0")) {
                    Log.d(logTag, "Go to brands");
                    showSubShelve(translations.translate("catalog.brands"));
                    binding.shelveExpandableList.collapseGroup(previousGroup);
                } else if (idGroup.equalsIgnoreCase("3000")){
                    Log.d(logTag, "Go to artists");
                    showSubShelve(translations.translate("catalog.artists"));
                    binding.shelveExpandableList.collapseGroup(previousGroup);
                } else if (idGroup.equalsIgnoreCase("4000")){
                    Log.d(logTag, "Go to outlet");
                    showShelve(SearchViewModel.SearchSort.OUTLET.toString(), false);
                    binding.shelveExpandableList.collapseGroup(previousGroup);
                }
            }
        });

        binding.shelveExpandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // Only CategoryLink children open a product list, keyed by the name from
                // getAlgoliaName; other child types do nothing. Returning false leaves the click
                // unconsumed.
                if (adapter.getChild(groupPosition, childPosition) instanceof CategoryLink) {

                    String idCat = ((CategoryLink) adapter.getChild(groupPosition, childPosition)).getAlgoliaName();
                    showShelve(idCat, false);
                }
                return false;
            }
        });

        binding.shelveExpandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The scroll target is the group's top within the list plus the height of the top
                // button row; for example, a group at top 200 under a 150-pixel row scrolls to
                // 350. Returning false still lets the list expand or collapse the group.
                binding.shelveCatScrollView.smoothScrollTo(0,
                        v.getTop() +
                                binding.shelveCatTopButtons.getHeight());
                return false;
            }
        });

    }

    /**
     * Called from both onViewCreated and onResume, so all texts are re-read from the translator
     * each time the screen resumes.
     */
    private void applyLabels() {

        binding.searchInput.setHint(translations.translate("search_history.hint"));

        binding.shelveCatNewButton.setText(translations.translate("catalog.new"));

        binding.shelveCatTopSalesButton.setText(translations.translate("catalog.top_sales"));

        binding.shelveCatPromosButton.setText(translations.translate("catalog.promos"));

        binding.shelveCatSalesButton.setText(translations.translate("catalog.sales"));

        binding.shelveCatFlashSalesButton.setText(translations.translate("catalog.flash_sales"));

        binding.cartNoNetworkBanner.setText(translations.translate("global.no_internet"));

        binding.shelveNoNetworkText.setText(translations.translate("no_internet.title"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onCreateView, so events stop reaching the fragment once its
        // views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared instance only when it is this fragment, so destroying a different
        // ShelveFragment does not drop the one getInstance hands out.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * When offline, the sheet is made non-hideable and expanded, so it cannot be swiped away; when
     * online, it is made hideable and hidden. Hideable is set before the state because a sheet
     * that is not hideable cannot enter the hidden state.
     */
    private void updateConnectivity(boolean connected) {
        updateOfflineViews(connected);
        bottomSheetBehavior.setHideable(connected);
        int sheetTargetState = connected ? BottomSheetBehavior.STATE_HIDDEN : BottomSheetBehavior.STATE_EXPANDED;
        bottomSheetBehavior.setState(sheetTargetState);
    }

    /**
     * When offline, shows the no-network text and hides the content container; when online, does
     * the reverse.
     */
    private void updateOfflineViews(boolean connected) {
        int noNetworkTextVisibility = connected ? View.GONE : View.VISIBLE;
        binding.shelveNoNetworkText.setVisibility(noNetworkTextVisibility);

        int contentVisibility = connected ? View.VISIBLE : View.GONE;
        binding.contentContainer.setVisibility(contentVisibility);
    }

    /**
     * Starts a settings fetch, then removes earlier observers before adding one. This keeps the
     * repeated calls from onResume and from reconnects from stacking handlers that would each
     * re-apply the settings.
     */
    public void observeSettings(){
        if(viewModel != null){
            viewModel.fetchSettings();
            viewModel.getSettings().removeObservers(this);
            viewModel.getSettings().observe(this, setting -> applySalesSettings(setting));
        }
    }

    /**
     * Use the fragment manager to display a child shelve fragment.
     * @param category the String ID of the shelve category.
     */
    public void showShelve(String category, boolean productDeeplink) {
        // Recorded before the transaction, so isFromDeeplink reflects the most recent shelf
        // opened.
        fromDeeplink = productDeeplink;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("SHELVE_CATEGORY", category);
        bundle.putBoolean("FROM_DEEPLINK", productDeeplink);
        bundle.putBoolean("CONNECTED_TO_NETWORK", connectedToNetwork);
        Fragment fragment = new ProductListFragment();
        fragment.setArguments(bundle);
        transaction.replace(R.id.content_layout, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Use the fragment manager to display a child product list fragment.
     * @param searchQuery the SearchQuery model with search details
     */
    public void showSearch(SearchQuery searchQuery, boolean useAutosuggest) {
        // Stays true until showHome resets it.
        fromHomeSearch = true;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Bundle bundle = new Bundle();

        // A plain search passes only the text, and an autosuggest search passes the whole
        // parcelable query, so the product list receives exactly one of the two keys.
        if(!useAutosuggest) {
            bundle.putString("SEARCH_ARGUMENT", searchQuery.getSearchText());
        } else {
            bundle.putParcelable("AUTOSUGGEST_ARGUMENT", searchQuery);
        }

        bundle.putBoolean("FROM_HOME_SEARCH", true);
        Fragment fragment = new ProductListFragment();
        fragment.setArguments(bundle);
        transaction.replace(R.id.content_layout, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public boolean isFromDeeplink() {
        return fromDeeplink;
    }

    public boolean isFromHomeSearch() {
        return fromHomeSearch;
    }

    /**
     * @return boolean: true if there was no child fragment to pop, false if one was popped.
     */
    public boolean handleBackPressed() {
        // A fragment that is not added cannot use its child manager, so it reports that nothing
        // was popped.
        if(isAdded()) {
            FragmentManager manager = getChildFragmentManager();
            int count = manager.getBackStackEntryCount();
            if (count > 0) {
                // popBackStack is asynchronous: the pop runs on the manager's next pass, but the
                // caller is told at once that back was handled here.
                manager.popBackStack();
                return false;
            }
        }
        return true;
    }

    void showHome() {
        // Clears the home-search flag that showSearch sets, then shows the search screen.
        fromHomeSearch = false;
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_layout, SearchFragment.newInstance());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates without attaching, because the fragment manager adds the returned root to the
        // container.
        binding = ShelveBinding.inflate(inflater, container, false);
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> applyWindowInsets(v, insets));

        // Injects the repository and translator each time a view is created, before any setup or
        // handler reads them.
        LboApplication.getInstance().getLboComponent().inject(this);
        // Pairs with the unregister in onDestroyView. A stored sticky product-list event is
        // delivered when the fragment registers, which opens that shelf.
        EventBus.getDefault().register(this);

        // Scoped to this fragment, so the same view model instance is returned when the view is
        // recreated.
        viewModel = new ViewModelProvider(this).get(SettingsViewModel.class);

        return binding.getRoot();
    }

    private static WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        // Combine the two inset types and apply their top inset as the view's top margin.
        Insets mappedInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout()
                | WindowInsetsCompat.Type.systemBars());
        // The root's layout params must be margin params for this cast; for example, a 24-pixel
        // status bar gives a 24-pixel top margin.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        mlp.topMargin = mappedInsets.top;
        v.setLayoutParams(mlp);

        // Pass the insets on unconsumed.
        return insets;
    }

    /**
     * A product-list event posted before this fragment registered is still delivered on the main
     * thread. It opens that category as a deeplink and is then removed, so it fires only once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final ShelveProductListEvent productListEvent) {
        showShelve(productListEvent.getCategory(), true);
        Log.d(this.getClass().getName(), "ShelveProductListEvent " + productListEvent.getCategory());
        removeStickyEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches settings on each resume, so the sale buttons and the category list follow the
        // latest fetched values.
        observeSettings();
        applyLabels();
    }

    /**
     * Setup depends on the binding from onCreateView. The bottom sheet is created here, before any
     * connectivity event can call updateConnectivity.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyLabels();
        setupBottomSheet();
        setupExpandableList();
        setupClickListeners();
    }

    /**
     * This handler uses the default thread mode, so it runs on the posting thread while updating
     * views directly.
     */
    @Subscribe
    public void onEvent(ConnectivityEvent connectivityEvent) {
        connectedToNetwork = connectivityEvent.isConnected();
        updateConnectivity(connectivityEvent.isConnected());
        // On reconnect the list listeners are reinstalled and settings are fetched again, which in
        // turn reloads the categories.
        if (connectivityEvent.isConnected()) {
            setupExpandableList();
            observeSettings();
        }
    }
}
