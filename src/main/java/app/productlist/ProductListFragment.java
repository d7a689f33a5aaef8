/*
 * Shows a two-column product grid for a text search, a shelf category, an autosuggest selection or
 * a deep link, and lets the user zoom a picture, open a product, and add or remove wishlist
 * entries. onCreateView reads the fragment arguments, receives its injected collaborators, resets
 * the shared FilterManager and registers with EventBus. onViewCreated then seeds default filters
 * from whichever source the arguments point to. Products load only when a sticky
 * FilterSelectionEvent or a regained connection arrives, and every result goes through
 * showProducts, which refills the adapter and recomputes the toolbar title. A wishlist action
 * attempted while logged out, or answered with a 401, is kept as pending and replayed once the
 * login activity returns.
 */
package app.productlist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lanlevio.lbo.LboApplication;
import com.lanlevio.lbo.base.Callback;
import com.lanlevio.lbo.base.ErrorResponse;
import com.lanlevio.lbo.base.ErrorResponseList;
import com.lanlevio.lbo.filter.FilterActivity;
import com.lanlevio.lbo.login.LoginActivity;
import com.lanlevio.lbo.main.MainActivity;
import com.lanlevio.lbo.product.model.ProductLbo;
import com.lanlevio.lbo.productdetail.ProductDetailActivity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import productactions.ProductListListener;

import androidx.activity.result.contract.ActivityResultContracts;

import flags.Toggles;
import flags2.FlagHolder;

import infrastructure.ClientException;

import app.binding.FragmentProductListBinding;
import app.analytics.AnalyticsTracker;
import app.deeplink.DeepLinkState;
import app.di2.SessionManager2;
import app.facets.FacetFilter;
import app.facets.FacetResult;
import app.translation.Translator;

import search4.SearchViewModel;

import app.product.list.ProductListAdapter;

import wishlist.AppDependency;

import app.filter.FilterConstants;
import app.filter.FilterManager;

import app.filter.FilterSelectionEvent;

import connectivity.ConnectivityEvent;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import search.SearchQuery;

import java.util.ArrayList;
import java.util.List;

import lbo.sdkapifront.model.Wish;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives the adapter's ProductListListener callbacks. The collaborator fields without an access
 * modifier are package-visible so that ProductListFragmentBinder can assign them during injection.
 */
public class ProductListFragment extends Fragment implements ProductListListener {

    /**
     * Zooms the product picture out of the pressed thumbnail, using the platform's short animation
     * duration. Returns true to consume the press only when a picture URL exists; items without
     * one return false.
     */
    @Override
    public boolean onProductLongClick(final ProductLbo item, final ImageView view) {

        final String url = item.getPictureUrl();
        if (url != null) {
            binding.imageZoomView.showImage(url,
                    view,
                    getResources().getInteger(android.R.integer.config_shortAnimTime));
            return true;
        }
        return false;
    }

    @Override
    public void onAddToCartClick(final ProductLbo item) {

    }

    /**
     * Opens the detail screen through productDetailLauncher so that the wishlist state is
     * reapplied to the grid when it returns. Price and original price are read from the prices' fr
     * entry. A null item does nothing.
     */
    @Override
    public void onProductClick(ProductLbo item, ImageView imageView) {
        if (item != null) {
            productTracker.onSessionEnded();
            productDetailLauncher.launch(ProductDetailActivity.Companion.createIntentWithDetails(requireContext(),
                    item.getProductID(),
                    item.getDisplayInformation().getTitle(),
                    stringProvider.getProductName(item),
                    item.getPrices().fr.getPrice(),
                    item.getPrices().fr.getOriginalPrice(),
                    item.getPromotion().getPercent(),
                    item.getPictureUrl()));
        }
    }

    /**
     * A logged-out user never reaches the repository: the item and toggle direction are stored and
     * login is launched, and onLoginResult calls this method again afterwards. When true, the
     * toggle adds to the wishlist; when false, it removes the product's existing wish.
     */
    @Override
    public void onWishToggle(ProductLbo item, boolean wishToggle) {
        if (sessionManager.isLoggedIn()) {
            if (wishToggle) {
                wishlistRepository.addToWishlist(item.getProductID(), new Callback<Wish>() {
                    @Override
                    public void ok(Wish response) {

                        // On a successful add, the tracker records the price, the product id as
                        // text, the translated name and a quantity of 1, and then the repository
                        // is refreshed.
                        productTracker.trackPurchase(item.getPrices().fr.getPrice(), Long.toString(item.getProductID()),
                                stringProvider.getProductName(item), 1);
                        wishlistRepository.refresh();
                    }

                    @Override
                    public void nok(ErrorResponseList responseList) {

                        // Only the first error in the list is inspected. A 401 code is handled
                        // like a logged-out user, keeping the pending product for replay after
                        // login. Any other code shows the translated generic error toast.
                        ErrorResponse error = (ErrorResponse) responseList.getErrorResponses().get(0);
                        if (error.getCode() == 401) {
                            pendingProduct = item;
                            pendingAddToCart = wishToggle;
                            loginLauncher.launch(LoginActivity.Companion.createIntent(requireContext(), false));
                        } else {
                            Toast.makeText(requireContext(), stringProvider.translate("global.error"), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                // Removal works by wish id rather than product id. A result of -1 means the
                // product is not in the repository's wishlist, and the toggle then does nothing.
                // Removal errors go through handleWishError, which applies the same 401 rule as
                // the add path.
                final long uuid = wishlistRepository.findWishId(item.getProductID());
                if (uuid != -1) {
                    wishlistRepository.removeFromWishlist(uuid, this::refreshWishlist, error -> handleWishError(item, wishToggle, error));
                }
            }
        } else {
            pendingProduct = item;
            pendingAddToCart = wishToggle;
            loginLauncher.launch(LoginActivity.Companion.createIntent(requireContext(), false));
        }
    }

    private static final String TAG = ProductListFragment.class.toString();
    private FragmentProductListBinding binding;
    private GridLayoutManager layoutManager;
    SessionManager2 sessionManager;
    private BottomSheetBehavior bottomSheetBehavior;
    private SearchViewModel viewModel;
    private ProductListAdapter adapter;
    FacetFilter searchData;
    FilterManager filterManager;
    /**
     * These "" defaults are overwritten in onCreateView with Bundle.getString results, which are
     * null when a key is absent. That is why later code checks these fields for null.
     */
    private String shelveCategory = "";
    private String subShelveName = "";
    private String searchArgument = "";
    /**
     * Replaced in onCreateView by the parcelable argument, so it is null when no autosuggest
     * argument was passed. Null steers loadProducts and onViewCreated into other branches.
     */
    private SearchQuery autosuggestArgs = new SearchQuery();
    /**
     * Stays true unless the arguments or a ConnectivityEvent say otherwise. openFilters does
     * nothing while it is false.
     */
    private boolean connectedToNetwork = true;
    /**
     * Makes showProducts post the accessibility focus event only for the first result it handles.
     */
    private boolean hasShownBanner = false;
    Translator stringProvider;
    private boolean fromDeeplink;
    private boolean fromHomeSearch;
    DeepLinkState selectedFilters;
    /**
     * Holds the wishlist toggle to replay after login. pendingAddToCart stores the toggle
     * direction passed to onWishToggle.
     */
    private ProductLbo pendingProduct;
    private boolean pendingAddToCart;
    /**
     * Holds the LiveData observed at the moment. loadProducts detaches it before switching sources
     * so that an older query stops reaching showProducts.
     */
    private LiveData<FacetResult> currentResults;
    AppDependency wishlistRepository;
    AnalyticsTracker productTracker;
    /**
     * Launchers are registered as field initializers because registerForActivityResult must be
     * called before the fragment is created. Returning from the detail screen reapplies the
     * repository's wishlist and redraws the whole grid.
     */
    ActivityResultLauncher<Intent> productDetailLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                adapter.setWishlist(wishlistRepository.getWishlist());
                adapter.notifyDataSetChanged();
            });
    ActivityResultLauncher<Intent> loginLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onLoginResult
    );

    /**
     * Copies the injected deep-link state into the shared FacetFilter as default values, but only
     * when the list type is one of the known list types. Brand, category and artist selections
     * also register a default kind with filterManager. A non-empty search term replaces
     * searchArgument, which makes loadProducts run a text search.
     */
    private void applyFilters() {
        if (selectedFilters.getListType() != null && selectedFilters.getAllListTypes().contains(selectedFilters.getListType())) {
            if (selectedFilters.getBrandFilters() != null && selectedFilters.getBrandFilters().size() > 0) {
                searchData.setBrandIdDefaultDeeplink(selectedFilters.getBrandFilters());
                filterManager.addDefaultKind(FilterConstants.FilterKind.BRAND);
            }
            if (selectedFilters.getBrands() != null && selectedFilters.getBrands().size() > 0) {
                searchData.setBrandDefaultDeeplink(selectedFilters.getBrands());
            }
            if (selectedFilters.getCategoryFilters() != null && selectedFilters.getCategoryFilters().size() > 0) {
                searchData.setProductTypeDefaultDeeplink(selectedFilters.getCategoryFilters());
            }
            if (selectedFilters.getCategories() != null && selectedFilters.getCategories().size() > 0) {
                searchData.setCategoryIdDefaultDeeplink(selectedFilters.getCategories());
                filterManager.addDefaultKind(FilterConstants.FilterKind.CATEGORY);
            }
            if (selectedFilters.getRangeFilters() != null && selectedFilters.getRangeFilters().size() > 0) {
                searchData.setParentCategoryIdDefaultDeeplink(selectedFilters.getRangeFilters());
            }
            if (selectedFilters.getArtists() != null && selectedFilters.getArtists().size() > 0) {
                searchData.setArtistIdDefaultDeeplink(selectedFilters.getArtists());
                filterManager.addDefaultKind(FilterConstants.FilterKind.ARTIST);
            }
            if (selectedFilters.getArtistFilters() != null && selectedFilters.getArtistFilters().size() > 0) {
                searchData.setArtistDefaultDeeplink(selectedFilters.getArtistFilters());
            }
            if (selectedFilters.getSizes() != null && selectedFilters.getSizes().size() > 0) {
                searchData.setSizeDefaultDeeplink(selectedFilters.getSizes());
            }
            if (selectedFilters.getColors() != null && selectedFilters.getColors().size() > 0) {
                searchData.setColorDefaultDeeplink(selectedFilters.getColors());
            }
            if (selectedFilters.getMaterials() != null && selectedFilters.getMaterials().size() > 0) {
                searchData.setMaterialDefaultDeeplink(selectedFilters.getMaterials());
            }
            if (selectedFilters.getRanges() != null && selectedFilters.getRanges().size() > 0) {
                searchData.setRangeDefaultDeeplink(selectedFilters.getRanges());
            }
            if (selectedFilters.getGenders() != null && selectedFilters.getGenders().size() > 0) {
                searchData.setGenderDefaultDeeplink(selectedFilters.getGenders());
            }
            if (selectedFilters.getPrice() != null && !selectedFilters.getPrice().isEmpty()) {
                // Price is read as "min-max". For example, "10-50" sets min 10 and max 50. A value
                // without a dash yields a single part and is skipped. A part that is not an
                // integer is logged; if only the second part fails, the minimum has already been
                // set.
                final String[] price = selectedFilters.getPrice().split("-");
                try {
                    if (price.length > 1) {
                        searchData.setPriceMinDefaultDeeplink(Integer.parseInt(price[0]));
                        searchData.setPriceMaxDefaultDeeplink(Integer.parseInt(price[1]));
                    }
                } catch (NumberFormatException e) {
                    Logger.logError(e);
                }
            }
            if (selectedFilters.getPromotion() != null && !selectedFilters.getPromotion().isEmpty()) {

                // Promotion uses the same "min-max" form as price. Here the length check sits
                // outside the try block.
                final String[] promotion = selectedFilters.getPromotion().split("-");
                if (promotion.length > 1) {
                    try {
                        searchData.setPromoMinDefaultDeeplink(Integer.parseInt(promotion[0]));
                        searchData.setPromoMaxDefaultDeeplink(Integer.parseInt(promotion[1]));
                    } catch (NumberFormatException e) {
                        Logger.logError(e);
                    }
                }
            }
            if (selectedFilters.getEcoLabels() != null && selectedFilters.getEcoLabels().size() > 0) {
                // Eco labels map to fixed market label strings that are appended to the filter's
                // list. Both labels add both strings, and a single match adds only its own.
                if (selectedFilters.getEcoLabels().contains(Category.EXCLUSIVITY.label) &&
                        selectedFilters.getEcoLabels().contains(Category.ECO_FRIENDLY.label)) {

                    searchData.getMarketLabel().add("Exclusivité");
                    searchData.getMarketLabel().add("Eco responsable");
                } else if (selectedFilters.getEcoLabels().contains(Category.EXCLUSIVITY.label)) {

                    searchData.getMarketLabel().add("Exclusivité");
                } else if (selectedFilters.getEcoLabels().contains(Category.ECO_FRIENDLY.label)) {

                    searchData.getMarketLabel().add("Eco responsable");
                }
            }
            if (selectedFilters.getSearchTerm() != null && !selectedFilters.getSearchTerm().isEmpty()) {
                searchArgument = selectedFilters.getSearchTerm();
            }
        }
    }

    /**
     * Keeps the sheet hideable and starts it hidden so that showAddToCartConfirmation can expand
     * it and hide it again.
     */
    private void setupBottomSheet() {

        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        binding.addToCartText.setText(stringProvider.translate("banner.add_to_cart_confirmation"));
    }

    /**
     * Ignores the activity's result code and checks the session directly. The pending toggle is
     * replayed once and then cleared, so a later login result does not repeat it. If the user is
     * still logged out, the pending product stays in place for the next result.
     */
    private void onLoginResult(final ActivityResult result) {

        if (sessionManager.isLoggedIn() && pendingProduct != null) {
            onWishToggle(pendingProduct, pendingAddToCart);
            pendingProduct = null;
        }
    }

    /**
     * The response string is not used; the method only triggers a repository refresh after a
     * removal succeeds.
     */
    private void refreshWishlist(final String response) {

        wishlistRepository.refresh();
    }

    /**
     * Handles errors from wish removal. A ClientException with code 401 stores the product and
     * toggle, then launches login. Any other error, including a non-client exception, shows the
     * generic toast.
     */
    private void handleWishError(final ProductLbo product, final boolean wishToggle, final Exception error) {

        if (error instanceof ClientException && ((ClientException) error).getCode() == 401) {
            pendingProduct = product;
            pendingAddToCart = wishToggle;
            loginLauncher.launch(LoginActivity.Companion.createIntent(requireContext(), false));
        } else {
            Toast.makeText(requireContext(), stringProvider.translate("global.error"), Toast.LENGTH_SHORT).show();
        }
    }

    private void onBackClick(final View view) {

        goBack();
    }

    private void onFilterClick(final View view) {

        openFilters();
    }

    /**
     * Passes only non-null results to showProducts, so an empty LiveData emission leaves the grid
     * as it was.
     */
    private void onFacetResult(final FacetResult facetResult) {

        if (facetResult != null) {
            showProducts(facetResult.getItems());
        }
    }

    /**
     * Moves accessibility focus to the back button. showProducts posts it 300 ms after the first
     * results arrive.
     */
    private void sendFocusEvent() {

        binding.toolbar.backImage.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    /**
     * Gives the back image a translated content description so screen readers can announce it.
     */
    private void bindClickListeners() {

        binding.toolbar.backImage.setContentDescription(stringProvider.translate("contact_form.contact_reason_menu.return"));
        binding.toolbar.backImage.setOnClickListener(this::onBackClick);
        binding.toolbar.filterText.setOnClickListener(this::onFilterClick);
    }

    /**
     * Removes the sticky event after it has been handled. Otherwise the next EventBus
     * registration, for example when the view is created again, would deliver it again and trigger
     * another load.
     */
    private void clearStickyFilterEvent() {
        final FilterSelectionEvent event = EventBus.getDefault().getStickyEvent(FilterSelectionEvent.class);
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * Resets paging and results, and detaches the previous LiveData before choosing a single
     * source. The source is a text search when searchArgument is non-empty, a sorted shelf search
     * when shelveCategory exactly matches one of six sort names, the autosuggest query when
     * present, and otherwise the view model's general results. Every branch observes with the view
     * lifecycle owner and feeds non-null results to showProducts.
     */
    private void loadProducts() {

        viewModel.resetPage();
        viewModel.clearResults();
        if (currentResults != null) {
            currentResults.removeObservers(getViewLifecycleOwner());
        }
        if (searchArgument != null && !searchArgument.isEmpty()) {
            currentResults = viewModel.searchText(searchArgument);
            currentResults.observe(getViewLifecycleOwner(), this::onFacetResult);
        } else {
            // This comparison is exact and case-sensitive, whereas setupRecyclerView, openFilters
            // and updateTitle compare categories ignoring case.
            if (SearchViewModel.SearchSort.NEWS.toString().equals(shelveCategory)
                    || SearchViewModel.SearchSort.TOPSALES.toString().equals(shelveCategory)
                    || SearchViewModel.SearchSort.PROMOTIONS.toString().equals(shelveCategory)
                    || SearchViewModel.SearchSort.SALES.toString().equals(shelveCategory)
                    || SearchViewModel.SearchSort.FLASHSALES.toString().equals(shelveCategory)
                    || SearchViewModel.SearchSort.OUTLET.toString().equals(shelveCategory)) {
                currentResults = viewModel.setSortAndSearch(shelveCategory, true);
                currentResults.observe(getViewLifecycleOwner(), new Observer<FacetResult>() {
                    @Override
                    public void onChanged(FacetResult facetResult) {
                        if (facetResult != null) {
                            showProducts(facetResult.getItems());
                        }
                    }
                });
            } else {
                if (autosuggestArgs != null) {
                    currentResults = viewModel.getSearchLiveData(autosuggestArgs);
                    currentResults.observe(getViewLifecycleOwner(), new Observer<FacetResult>() {
                        @Override
                        public void onChanged(FacetResult facetResult) {
                            if (facetResult != null) {
                                showProducts(facetResult.getItems());
                            }
                        }
                    });
                } else {
                    currentResults = viewModel.getSearchResults();
                    currentResults.observe(getViewLifecycleOwner(), new Observer<FacetResult>() {
                        @Override
                        public void onChanged(FacetResult facetResult) {
                            if (facetResult != null) {
                                showProducts(facetResult.getItems());
                            }
                        }
                    });
                }
            }
        }
    }

    private void setupRecyclerView() {

        // Uses two columns. The span lookup set in showProducts widens the last cell to both
        // columns.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        // The only computed adapter argument is the outlet flag: true when shelveCategory equals
        // OUTLET ignoring case. openFilters passes the same test to the filter screen.
        adapter = new ProductListAdapter(this,
                null,
                null,
                null,
                false,
                shelveCategory != null && shelveCategory.equalsIgnoreCase(SearchViewModel.SearchSort.OUTLET.toString()),
                false,
                true);
        binding.productList.setLayoutManager(layoutManager);
        binding.productList.setHasFixedSize(true);
        binding.productList.setAdapter(adapter);
    }

    /**
     * Expands the confirmation sheet, then posts two delayed tasks. After 100 ms it announces the
     * translated text for accessibility, and after 2000 ms it hides the sheet again.
     */
    private void showAddToCartConfirmation() {

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.addToCartText.announceForAccessibility(stringProvider.translate("banner.add_to_cart_confirmation"));
            }
        }, 100);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }, 2000);
    }

    /**
     * Each call installs a new span lookup that captures the current list, so the full-width cell
     * follows the list's size. For example, with 7 items positions 0 to 5 span 1 column and
     * position 6 spans 2. The title is recomputed even when the response is null.
     */
    private void showProducts(final ArrayList<Object> response) {

        if (response != null) {
            final ArrayList<Object> finalItems = response;
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(final int position) {

                    // The last cell takes the whole row.
                    return position == finalItems.size() - 1 ? 2 : 1;
                }
            });
            adapter.setItems(response);
            adapter.setWishlist(wishlistRepository.getWishlist());
            adapter.notifyDataSetChanged();
        }
        updateTitle(response);
        if (!hasShownBanner) {
            new Handler().postDelayed(this::sendFocusEvent, 300);
            hasShownBanner = true;
        }
    }

    /**
     * Exactly one of the no-network text and the product list is visible at a time.
     */
    private void showNoInternetState(final boolean showContent) {

        binding.noNetworkText.setVisibility(!showContent ? View.VISIBLE : View.GONE);
        binding.productList.setVisibility(showContent ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows on the filter badge the count that countResults returns for autosuggestArgs. A value
     * from 1 to 99 is shown as is; for example, 150 shows "99+". Zero or a negative value hides
     * the badge and resets its text to "0".
     */
    private void updateCartBadge() {

        final int progress = viewModel.countResults(autosuggestArgs);
        if (progress > 0 && progress <= 99) {
            binding.toolbar.filterBadgeText.setText(String.valueOf(progress));
            binding.toolbar.filterBadgeText.setVisibility(View.VISIBLE);
        } else if (progress > 99) {
            binding.toolbar.filterBadgeText.setText("99+");
            binding.toolbar.filterBadgeText.setVisibility(View.VISIBLE);
        } else {
            binding.toolbar.filterBadgeText.setText("0");
            binding.toolbar.filterBadgeText.setVisibility(View.GONE);
        }
    }

    /**
     * Records a tracker event and then asks the view model for the next page of the current query.
     */
    @Override
    public void onLoadMore() {

        productTracker.onRetry();
        viewModel.loadNextPage();
    }

    /**
     * Injection must come before the translated texts are set, because stringProvider is null
     * until then. The shared FilterManager is reset and cleared, and searchData is taken from it;
     * onViewCreated seeds that filter and hands it back. getArguments is dereferenced without a
     * check, so the fragment must be created with arguments.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {

        binding = FragmentProductListBinding.inflate(inflater, container, false);
        LboApplication.getInstance().getLboComponent().inject(this);
        binding.toolbar.filterText.setText(stringProvider.translate("products_list.filter"));
        binding.noNetworkText.setText(stringProvider.translate("no_internet.title"));
        filterManager.reset();
        filterManager.clearSelection();
        searchData = filterManager.getFilter();
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        // A missing string key yields null, and a missing parcelable yields a null
        // autosuggestArgs.
        searchArgument = getArguments().getString("SEARCH_ARGUMENT");
        shelveCategory = getArguments().getString("SHELVE_CATEGORY");
        subShelveName = getArguments().getString("SUB_SHELVE_NAME");
        autosuggestArgs = getArguments().getParcelable("AUTOSUGGEST_ARGUMENT");
        // The network flag overrides its true default only when the key is present. Both booleans
        // below are false when their key is absent.
        if (getArguments().containsKey("CONNECTED_TO_NETWORK")) {
            connectedToNetwork = getArguments().getBoolean("CONNECTED_TO_NETWORK");
        }
        fromDeeplink = getArguments().containsKey("FROM_DEEPLINK") && getArguments().getBoolean("FROM_DEEPLINK");
        fromHomeSearch = getArguments().containsKey("FROM_HOME_SEARCH") && getArguments().getBoolean("FROM_HOME_SEARCH");
        setupRecyclerView();
        // Registers with EventBus last. A sticky FilterSelectionEvent that was already posted is
        // delivered at registration and starts the first load.
        EventBus.getDefault().register(this);

        return binding.getRoot();
    }

    /**
     * Unregisters to match the registration in onCreateView. Events then stop while there is no
     * view, and the next onCreateView can register again without a duplicate-registration error.
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the confirmation sheet only when the event is enabled and not sorted.
     */
    @Subscribe
    public void onEvent(final Toggles toggles) {

        if (toggles.getEnabled() && !toggles.getSorted()) {
            showAddToCartConfirmation();
        }
    }

    /**
     * Seeds default filters from one source, tested in this order. First, the OTHER category or
     * the deep-link flag applies the deep-link filters. Next come autosuggest ids, then a plain
     * shelf category that is neither a sort name nor the translated brands or artists label, then
     * a brand or artist sub-shelf. Otherwise the shelf is only tracked. The filter is then stored
     * back and the views are prepared.
     */
    @Override
    public void onViewCreated(
            final View view,
            final Bundle savedInstanceState
    ) {

        super.onViewCreated(view, savedInstanceState);
        if (shelveCategory != null && SearchViewModel.SearchSort.OTHER.toString().equals(shelveCategory)) {
            applyFilters();
        } else if (autosuggestArgs != null) {
            // Each non-null autosuggest id becomes a filter value. Category, brand and artist also
            // register a default kind; range does not.
            if (autosuggestArgs.getCategoryId() != null) {
                searchData.setCategoryId(autosuggestArgs.getCategoryId());
                filterManager.addDefaultKind(FilterConstants.FilterKind.CATEGORY);
            }
            if (autosuggestArgs.getBrandId() != null) {
                searchData.setBrandId(autosuggestArgs.getBrandId());
                filterManager.addDefaultKind(FilterConstants.FilterKind.BRAND);
            }
            if (autosuggestArgs.getArtistId() != null) {
                searchData.setArtistId(autosuggestArgs.getArtistId());
                filterManager.addDefaultKind(FilterConstants.FilterKind.ARTIST);
            }
            if (autosuggestArgs.getRangeId() != null) {
                searchData.setRangeId(autosuggestArgs.getRangeId());
            }
        } else if (shelveCategory != null &&
                !(SearchViewModel.SearchSort.NEWS.toString().equals(shelveCategory) ||
                        SearchViewModel.SearchSort.TOPSALES.toString().equals(shelveCategory) ||
                        SearchViewModel.SearchSort.PROMOTIONS.toString().equals(shelveCategory) ||
                        SearchViewModel.SearchSort.SALES.toString().equals(shelveCategory) ||
                        SearchViewModel.SearchSort.FLASHSALES.toString().equals(shelveCategory) ||
                        SearchViewModel.SearchSort.OUTLET.toString().equals(shelveCategory)) &&
                !stringProvider.translate("catalog.brands").equals(shelveCategory) && !stringProvider.translate("catalog.artists").equals(shelveCategory)) {
            searchData.setProductTypeDefault(shelveCategory);
            filterManager.addDefaultKind(FilterConstants.FilterKind.CATEGORY);
            productTracker.trackFilterApplied(shelveCategory);
        } else if (subShelveName != null) {
            // The sub-shelf name becomes the brand or artist default, depending on which
            // translated label the category matches ignoring case. Any other category sets
            // nothing.
            if (shelveCategory.equalsIgnoreCase(stringProvider.translate("catalog.brands"))) {
                searchData.setBrandDefault(subShelveName);
                productTracker.trackSearch(subShelveName);
                filterManager.addDefaultKind(FilterConstants.FilterKind.BRAND);
            } else if (shelveCategory.equalsIgnoreCase(stringProvider.translate("catalog.artists"))) {
                searchData.setArtistDefault(subShelveName);
                productTracker.trackSortChanged(subShelveName);
                filterManager.addDefaultKind(FilterConstants.FilterKind.ARTIST);
            }
        } else if (fromDeeplink) {
            applyFilters();
        } else {
            // Tracks the shelf category only when there is no search text, and an empty string
            // otherwise.
            productTracker.trackFilterApplied(searchArgument == null || searchArgument.isEmpty() ? shelveCategory : "");
        }
        // Hands the seeded filter back to the shared manager, which updateTitle and the filter
        // screen later read.
        filterManager.setFilter(searchData);

        productTracker.onCartEmptied();

        setupBottomSheet();
        bindClickListeners();
        showNoInternetState(connectedToNetwork);
    }

    /**
     * Reapplies the repository's wishlist and redraws the whole grid.
     */
    @Subscribe
    public void onEvent(final FlagHolder flags) {

        adapter.setWishlist(wishlistRepository.getWishlist());
        adapter.notifyDataSetChanged();
    }

    /**
     * Delivered on the main thread. A sticky delivery also reaches a fragment that registers after
     * the event was posted. The handler reloads products, refreshes the badge and then consumes
     * the event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final FilterSelectionEvent event) {

        loadProducts();
        updateCartBadge();
        clearStickyFilterEvent();

    }

    /**
     * Switches between the list and the no-network text, updates the flag that openFilters checks,
     * and reloads from page one when the connection is back.
     */
    @Subscribe
    public void onEvent(final ConnectivityEvent connectivityEvent) {

        showNoInternetState(connectivityEvent.isConnected());
        connectedToNetwork = connectivityEvent.isConnected();
        if (connectivityEvent.isConnected()) {
            loadProducts();
        }
    }

    /**
     * Pops the back stack only when it has entries, and otherwise does nothing. When the list was
     * opened from a deep link or the home search inside MainActivity, it also switches to the home
     * tab.
     */
    void goBack() {

        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
            if ((fromDeeplink || fromHomeSearch) && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).selectHomeTab();
            }
        }
    }

    /**
     * Does nothing while offline. Otherwise it opens the filter screen with the same outlet flag
     * that the adapter received.
     */
    void openFilters() {

        if (connectedToNetwork) {
            startActivity(FilterActivity.Companion.createIntent(requireContext(), shelveCategory != null && shelveCategory.equalsIgnoreCase(SearchViewModel.SearchSort.OUTLET.toString())));
        }
    }

    /**
     * The title comes from, in order of priority: the search text, the autosuggest title, a single
     * brand, artist or product type when the matching default is set, and then a per-shelf label.
     * If none of these applies, the translated "filters.selection" text remains. The total hit
     * count is always appended in parentheses, for example "Shoes (42)".
     */
    public void updateTitle(ArrayList<Object> datas) {

        boolean productInSelectedCategory = false;
        String title = stringProvider.translate("filters.selection");
        final FacetFilter currentFacets = filterManager.getFilter();
        if (searchArgument != null && !searchArgument.isEmpty()) {
            title = searchArgument;
        } else if (autosuggestArgs != null && autosuggestArgs.getTitle() != null && !autosuggestArgs.getTitle().isEmpty()) {
            title = autosuggestArgs.getTitle();
        } else if (currentFacets.getBrandDefault() != null && !currentFacets.getBrandDefault().isEmpty() && !currentFacets.getBrand().isEmpty()) {
            if (currentFacets.getBrand().size() == 1) {
                title = currentFacets.getBrand().get(0);
            }
        } else if (currentFacets.getArtistDefault() != null && !currentFacets.getArtistDefault().isEmpty() && !currentFacets.getArtist().isEmpty()) {
            if (currentFacets.getArtist().size() == 1) {
                title = currentFacets.getArtist().get(0);
            }
        } else if (currentFacets.getProductTypeDefault() != null && !currentFacets.getProductTypeDefault().isEmpty() && !currentFacets.getProductType().isEmpty()) {
            if (currentFacets.getProductType().size() == 1) {
                // The product type is split on "~~". Five or more parts use the fifth, three or
                // four parts use the third, and fewer keep the default title. For example,
                // "a~~b~~c" gives "c".
                String[] trunk = currentFacets.getProductType().get(0).split("~~");
                if (trunk.length > 4) {
                    title = trunk[4];
                } else if (trunk.length > 2) {
                    title = trunk[2];
                }
            }
        } else if (shelveCategory != null && !shelveCategory.equals("")) {
            if (shelveCategory.equalsIgnoreCase(SearchViewModel.SearchSort.NEWS.toString())) {
                title = stringProvider.translate("catalog.new");
            } else if (shelveCategory.equalsIgnoreCase(SearchViewModel.SearchSort.TOPSALES.toString())) {
                title = stringProvider.translate("catalog.top_sales");
            } else if (shelveCategory.equalsIgnoreCase(SearchViewModel.SearchSort.PROMOTIONS.toString())) {
                title = stringProvider.translate("catalog.promos");
            } else if (shelveCategory.equalsIgnoreCase(SearchViewModel.SearchSort.FLASHSALES.toString())) {
                title = stringProvider.translate("catalog.flash_sales");
            } else if (shelveCategory.equalsIgnoreCase(SearchViewModel.SearchSort.SALES.toString())) {
                title = stringProvider.translate("catalog.sales");
            } else if (shelveCategory.equalsIgnoreCase(SearchViewModel.SearchSort.OUTLET.toString())) {
                // The outlet shelf shows the enum's own text rather than a translation.
                title = SearchViewModel.SearchSort.OUTLET.toString();
            } else if (shelveCategory.equalsIgnoreCase(SearchViewModel.SearchSort.OTHER.toString())) {
                // For the OTHER shelf, the applied filter supplies the values. Only the first
                // non-empty deep-link group, in the order categories, brand filters, artists,
                // genders, decides the title, and that group's facet must hold exactly one value.
                final FacetFilter selectedFacets = filterManager.getAppliedFilter();
                if (selectedFilters.getCategories() != null && selectedFilters.getCategories().size() > 0) {
                    final List<String> productTypeFilters = selectedFacets.getProductType();
                    if (productTypeFilters != null && !productTypeFilters.isEmpty()) {
                        if (productTypeFilters.size() == 1) {

                            final String[] trunk = productTypeFilters.get(0).split("~~");
                            if (trunk.length > 4) {
                                title = trunk[4];
                            } else if (trunk.length > 2) {
                                title = trunk[2].replace(" > ", "");
                            }
                        } else {

                            // With several product types, the candidate is the third segment of
                            // the first one. Category ids that fail to parse are logged and
                            // skipped, and a parent id of 0 never counts as a match.
                            final String[] trunk = productTypeFilters.get(0).split("~~");
                            if (trunk.length > 2) {
                                final String productTypeTitle = trunk[2];
                                List<String> cat_ids = selectedFilters.getCategories();
                                // Use the shared title only if a listed product belongs to one of the selected categories.
                                for (Object data : datas != null ? datas : new ArrayList<Object>()) {
                                    for (String catID : cat_ids) {
                                        try {
                                            if (data instanceof ProductLbo && (((ProductLbo) data).getCategory().getParentId() != 0) && ((ProductLbo) data).getCategory().getParentId() == Integer.parseInt(catID)) {
                                                productInSelectedCategory = true;
                                            }
                                        } catch (Exception e) {
                                            Logger.logError(e);
                                        }
                                    }
                                }
                                if (productInSelectedCategory) {
                                    title = productTypeTitle.replace(" > ", "");
                                }
                            }
                        }
                    }
                } else if (selectedFilters.getBrandFilters() != null && selectedFilters.getBrandFilters().size() > 0) {
                    if (selectedFacets.getBrand() != null && !selectedFacets.getBrand().isEmpty() && selectedFacets.getBrand().size() == 1) {
                        title = selectedFacets.getBrand().get(0);
                    }
                } else if (selectedFilters.getArtists() != null && selectedFilters.getArtists().size() > 0) {
                    if (selectedFacets.getArtist() != null && !selectedFacets.getArtist().isEmpty() && selectedFacets.getArtist().size() == 1) {
                        title = selectedFacets.getArtist().get(0);
                    }
                } else if (selectedFilters.getGenders() != null && selectedFilters.getGenders().size() > 0) {
                    if (selectedFacets.getGender() != null && !selectedFacets.getGender().isEmpty() && selectedFacets.getGender().size() == 1) {
                        title = selectedFacets.getGender().get(0);
                    }
                }
            }
        }
        // Appends the view model's total hit count in parentheses to whichever title was chosen.
        binding.toolbar.titleText.setText(title + " (" + viewModel.getTotalHits() + ")");
    }
}
