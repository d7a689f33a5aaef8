/*
 * Runs the main screen: a four-page ViewPager2 kept in step with a bottom navigation bar, plus an
 * account drawer that the bar's fifth item opens. Lifecycle callbacks and EventBus events feed the
 * screen: session and customer refreshes drive the login UI, cart and wishlist counts drive the
 * badges, and deep links arrive as intent data or as UriHolder events. Deep links are resolved
 * through deepLinkHandler into a tab selection, a shelve list or search, or another activity.
 * Several listeners share a set of flags (selectedTab, keepCatalogState, shouldResetTab,
 * internetAvailable, isVisible, loggedIn) that decide what each tab switch, back press or menu tap
 * does. onCreate must inject dependencies and bind views before any setup step runs, and events
 * are delivered only between the register call in onCreate and the unregister call in onDestroy.
 */
package com.lanlevio.lbo.main;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.core.app.JobIntentService;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.analytics.AnalyticsTracker;
import appupdate.AppUpdateViewModel;
import com.google.android.material.badge.BadgeDrawable;
import banner.BannerView;
import banner.BasketStore;
import banner.LastProductBanner;
import checkout2.BasketService;
import flags.Toggles;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import appbase.BaseActivity;
import com.lanlevio.lbo.LboApplication;
import com.lanlevio.lbo.base.Callback;
import com.lanlevio.lbo.base.ErrorResponseList;
import com.lanlevio.lbo.login.LoginActivity;
import com.lanlevio.lbo.myaccount.contactus.ContactUsActivity;
import com.lanlevio.lbo.myaccount.orders.orderlist.OrderListActivity;
import com.lanlevio.lbo.myaccount.practicalinformation.PracticalInformationActivity;
import com.lanlevio.lbo.myaccount.profile.ProfileActivity;
import com.lanlevio.lbo.myaccount.profile.vouchersandcredits.VouchersAndCreditsActivity;
import com.lanlevio.lbo.myaccount.settings.SettingsActivity;
import com.lanlevio.lbo.network.NetworkSchedulerService;
import com.lanlevio.lbo.productdetail.ProductDetailActivity;
import com.laboutiqueofficielle.app.R;
import app.search2.AppStoreConfig;
import connectivity.ConnectivityEvent;
import app.di2.PreferenceStore;
import app.di2.SessionManager2;
import app.customer.CustomerNameSource;
import app.binding.MainActivityBinding;
import app.datasource.SalesforceDataSource;
import app.deeplink.DeepLinkState;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.flag.EmptyMarker;
import app.flag.Flag;
import events.FlagsReadyEvent;
import app.flag.TranslationsReadyEvent;
import flags2.FlagHolder;
import feature.FeatureFlags;
import feature.RegionUtils;
import app.filter.FilterManager;
import app.home.HomeFragment;
import net.oblafen.UriHolder;
import search4.SearchViewModel;
import logging.Logger;
import logout.LogoutEvent;
import menu.AccountMenuAdapter;
import navigation.LinkType;
import zalrizo.ZalrizoTracker;
import onboarding.store.StoreListActivity;
import pager.ProductPagerAdapter;
import productlist.ShelveProductListEvent;
import app.push.PushNotificationManager;
import search.SearchQuery;
import app.search.SearchFragment;
import app.shelve.ShelveFragment;
import social.SocialNetwork;
import stock.StockoutEvent;
import app.store.StoreLocalStorage;
import app.translation.Translator;
import app.update.UpdateAppDialog;
import app.util.DeviceInfo;
import app.util.NetworkUtils;
import viewmodel.AppViewModelFactory;
import wishlist.AppDependency;
import lbo.sdkapifront.model.CustomerResponse;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Through HomeHost it learns when the home animation has finished, which decides when banners may
 * appear. Through SuggestionSelectionListener it receives search suggestions and routes them to
 * the catalog page.
 */
public class MainActivity extends BaseActivity implements HomeFragment.HomeHost, SearchFragment.SuggestionSelectionListener {

    /**
     * These package-private fields are filled by the component's inject call in onCreate, so none
     * of them may be used before that call.
     */
    SessionManager2 session;
    BasketStore cartManager;

    private ProductPagerAdapter pagerAdapter;

    /**
     * Two hours in milliseconds: 7,200,000 / 1000 = 7200 s = 120 min. onResume compares the time
     * spent away against this value.
     */
    private static final long SESSION_TIMEOUT = 7200_000L;
    /**
     * Starts at construction time and is moved forward on each onResume. The gap between two
     * resumes decides whether the bottom bar is forced visible.
     */
    private long lastActiveTime = System.currentTimeMillis();
    private MainActivityBinding binding;
    private BadgeDrawable cartBadge;
    private BadgeDrawable favBadge;
    /**
     * A page change to page 1 sets this to false, so the catalog selection that follows skips
     * resetting the shelve. Each catalog selection sets it back to true, and opening the account
     * drawer clears it.
     */
    private boolean keepCatalogState = true;
    private AppUpdateViewModel viewModel;
    BannerView dialogHelper;
    /**
     * Holds the last banner that the view model emitted. It is kept even when it cannot be shown
     * yet, so onHomeAnimationDone can show it later.
     */
    private Pair<String, Boolean> pendingDialog;
    BasketService cartStore;
    PreferenceStore preferences;
    AppStoreConfig settingsStore;

    AppDependency wishlistManager;
    PushNotificationManager syncManager;
    CustomerNameSource customerStore;
    FilterManager trackingManager;
    StoreLocalStorage countryStore;
    SalesforceDataSource regionStore;
    DeepLinkState deepLinkHandler;
    Translator localizer;
    AppViewModelFactory viewModelFactory;
    AnalyticsTracker tracker;
    ZalrizoTracker accountHeader;

    /**
     * Holds -1 until a page is selected. When the drawer closes, this value restores the bar item,
     * falling back to home while it is still -1.
     */
    private int selectedTab = -1;
    /**
     * Set by updateLoginState. onMenuItemClick reads it to choose between the login screen and the
     * orders or profile screens.
     */
    private boolean loggedIn;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first back press never exits the app.
     */
    private long lastBackPressTime;
    /**
     * Lets the favorites tab post its reset event once per visit. Every other tab sets it back to
     * true.
     */
    private boolean shouldResetTab = true;
    /**
     * Updated only by ConnectivityEvent. While it is false, the menu, login, social and account
     * actions show a toast instead of acting.
     */
    private boolean internetAvailable = true;
    /**
     * Becomes true only when the home animation finishes. Until then, banners are queued, and tab
     * switches or flag events do not refresh the banner.
     */
    private boolean isVisible = false;

    /**
     * Shows the banner inside the cart-last-available layout. Dismissing it switches to the cart
     * tab through the bottom bar.
     */
    private void showPendingDialog(Pair<String, Boolean> dialogPair) {
        dialogHelper.showBanner(dialogPair.first, getLayoutInflater(), binding.cartLastAvailable.getRoot(), localizer, dialogPair.second, new LastProductBanner.DismissListener() {
            @Override
            public void onDismiss() {
                selectCartTab();
            }
        });
    }

    private void showBottomSheet() {
        UpdateAppDialog bottomSheetDialogFragment = new UpdateAppDialog();
        bottomSheetDialogFragment.show(getSupportFragmentManager(),
                UpdateAppDialog.TAG);
    }

    /**
     * Reuses an existing MainActivity in the task and clears the activities above it.
     */
    public static Intent newClearTopIntent(Context from) {
        Intent clearIntent = new Intent(from, MainActivity.class);
        clearIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return clearIntent;
    }

    /**
     * Starts MainActivity as the root of a fresh task, replacing whatever the task held.
     */
    public static Intent newTaskIntent(Context from) {
        Intent clearIntent = new Intent(from, MainActivity.class);
        clearIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return clearIntent;
    }

    /**
     * Runs on each resume, so strings changed while the activity was paused are reloaded.
     */
    private void refreshStrings() {
        localizer.reload();
    }

    /**
     * Resolves a deep link URI into an in-app destination. Nothing happens when the device is
     * offline, when a store must first be chosen, or when the handler cannot resolve a page.
     */
    private void handleDeepLink(Uri data) {
        // Clears state left from the previous link, so values such as the order, list or product
        // id come only from this URI.
        deepLinkHandler.reset();
        if (isNetworkConnected()) {
            // The redirect finishes this activity, so the link is not handled here; the URI
            // travels along in the new intent instead.
            if (redirectIfNotInternational()) return;

            LinkType linkType = deepLinkHandler.resolvePage(data);
            if (linkType != null) {
                MainActivity activity = this;

                switch (linkType) {
                    case HOME:
                        binding.mainBottomNavigationView.setSelectedItemId(R.id.action_ongle_home);
                        break;
                    case CART:
                        binding.mainBottomNavigationView.setSelectedItemId(R.id.action_ongle_cart);
                        break;
                    case WISHLIST:
                        binding.mainBottomNavigationView.setSelectedItemId(R.id.action_ongle_fav);
                        break;
                    case ORDERS:
                        startActivity(OrderListActivity.Companion.newIntent(activity));
                        break;
                    case ORDER_DETAIL:
                        Intent orderIntent = OrderListActivity.Companion.newIntent(activity);
                        // The order id read from the resolved link travels as the ORDER_ID extra
                        // to the order list screen.
                        orderIntent.putExtra("ORDER_ID", deepLinkHandler.getOrderId());
                        startActivity(orderIntent);
                        break;
                    case COUPONS:
                        startActivity(VouchersAndCreditsActivity.Companion.newIntent(activity));
                        break;
                    case PRODUCT_LIST:
                        // Maps the link's list type to a sort value, ignoring case. Any type not
                        // listed leaves the string empty, and the link is then ignored.
                        String listType = "";
                        if (deepLinkHandler.getListType().equalsIgnoreCase("top-ventes")) {
                            listType = SearchViewModel.SearchSort.TOPSALES.toString();
                        } else if (deepLinkHandler.getListType().equalsIgnoreCase("promos")) {
                            listType = SearchViewModel.SearchSort.PROMOTIONS.toString();
                        } else if (deepLinkHandler.getListType().equalsIgnoreCase("nouveautes")) {
                            listType = SearchViewModel.SearchSort.NEWS.toString();
                        } else if (deepLinkHandler.getListType().equalsIgnoreCase("vente-flash")) {
                            listType = SearchViewModel.SearchSort.FLASHSALES.toString();
                        } else if (deepLinkHandler.getListType().equalsIgnoreCase("outlet")) {
                            listType = SearchViewModel.SearchSort.OUTLET.toString();
                        } else if (deepLinkHandler.getListType().equalsIgnoreCase("listing")) {
                            listType = SearchViewModel.SearchSort.OTHER.toString();
                        }

                        if (!listType.equals("")) {
                            binding.mainBottomNavigationView.setSelectedItemId(R.id.action_ongle_cat);
                            // Asks the adapter for the fragment at the pager's current position
                            // and goes on only if that fragment is a ShelveFragment.
                            Fragment currentFragment = pagerAdapter.createFragment(binding.mainViewPager.getCurrentItem());
                            if (!(currentFragment instanceof ShelveFragment)) return;

                            ((ShelveFragment) currentFragment).handleBackPressed();
                            // A fragment that is not yet added cannot show the list now. The
                            // sticky event keeps the list type until a subscriber picks it up
                            // later.
                            if (currentFragment.isAdded()) {
                                ((ShelveFragment) currentFragment).showShelve(listType, true);
                            } else {
                                EventBus.getDefault().postSticky(new ShelveProductListEvent(listType));
                                Log.d(getClass().getName(), "ShelveProductListEvent " + listType);
                            }
                        }

                        break;
                    case PRODUCT_CARD:
                        try {
                            // A product id that is not a valid long, such as one with letters, is
                            // logged and no screen opens.
                            startActivity(ProductDetailActivity.Companion.createIntent(activity, Long.parseLong(deepLinkHandler.getProductId())));
                        } catch (NumberFormatException e) {
                            Logger.error(e, "Parse product ID failed");
                        }
                        break;
                    case UNHANDLED_URL:
                        // URLs that match no known page are handed to DeviceInfo to open as they
                        // are.
                        DeviceInfo.openUrl(activity, data.toString());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Creates the cart badge hidden, in the primary color. Its offset is 10 dp turned into pixels
     * and rounded; at density 2.75 that is Math.round(27.5) = 28 px on both axes.
     */
    private void setupCartBadge() {
        cartBadge = binding.mainBottomNavigationView.getOrCreateBadge(R.id.action_ongle_cart);
        cartBadge.setVisible(false);
        cartBadge.setBackgroundColor(ContextCompat.getColor(this, R.color.primary));

        int px = Math.round(10f * getResources().getDisplayMetrics().density);
        cartBadge.setHorizontalOffset(px);
        cartBadge.setVerticalOffset(px);
    }

    /**
     * Builds the favorites badge the same way as the cart badge: hidden, primary color, 10 dp
     * offsets.
     */
    private void setupFavBadge() {
        favBadge = binding.mainBottomNavigationView.getOrCreateBadge(R.id.action_ongle_fav);
        favBadge.setVisible(false);
        favBadge.setBackgroundColor(ContextCompat.getColor(this, R.color.primary));

        int px = Math.round(10f * getResources().getDisplayMetrics().density);
        favBadge.setHorizontalOffset(px);
        favBadge.setVerticalOffset(px);
    }

    /**
     * Refreshes the user token when the user is logged out or no customer is cached. Otherwise it
     * passes the cached customer's email to subscribeEmail.
     */
    private void updateAccountHeader() {
        if (!session.isLoggedIn() || customerStore.getCustomer() == null) accountHeader.refreshUserToken();
        else accountHeader.subscribeEmail(customerStore.getCustomer().getEmail());
    }

    /**
     * Gets the update view model through the injected factory and observes it. A true value opens
     * the update sheet, and each banner is stored and shown only once the home animation is done.
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory)
                .get(AppUpdateViewModel.class);
        viewModel.getShowUpdateDialog().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) showBottomSheet();
            }
        });

        viewModel.banner.observe(this, new Observer<Pair<String, Boolean>>() {
            @Override
            public void onChanged(Pair<String, Boolean> dialogPair) {
                try {
                    // The banner is stored before the visibility check, so it is not lost when it
                    // arrives during the home animation.
                    pendingDialog = dialogPair;
                    if (isVisible) showPendingDialog(dialogPair);
                } catch (Exception e) {
                    Logger.exception(e);
                }
            }
        });
    }

    /**
     * Sets up the account drawer. It starts locked closed and stays locked until showToolbar or a
     * ConnectivityEvent unlocks it.
     */
    private void setupDrawer() {
        binding.mainDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        binding.mainDrawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Opening the drawer by swipe also highlights the account item. The selection
                // listener this triggers asks the drawer to open again while it is already open.
                binding.mainBottomNavigationView.setSelectedItemId(R.id.action_ongle_account);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Closing the drawer puts the bar back on the last page tab, or on home if no page
                // was ever selected.
                if (selectedTab == -1) selectedTab = R.id.action_ongle_home;
                binding.mainBottomNavigationView.setSelectedItemId(selectedTab);
            }
        });
        binding.closeDrawerView.setContentDescription(localizer.translate("account.menu.close"));
        binding.closeDrawerView.setOnClickListener(this::closeDrawer);

        // The order of this list fixes the positions onMenuItemClick switches on: 0 orders, 1
        // profile, 2 settings, 3 practical information, 4 contact.
        List<String> values = new ArrayList<>();
        values.add(localizer.translate("account.menu.orders"));
        values.add(localizer.translate("account.menu.profile"));
        values.add(localizer.translate("account.menu.settings"));
        values.add(localizer.translate("account.menu.info"));
        values.add(localizer.translate("account.menu.contact_us"));

        AccountMenuAdapter adapter = new AccountMenuAdapter(this, 0, values);
        binding.mainAccountListView.setAdapter(adapter);
        binding.mainAccountListView.setOnItemClickListener(this::onMenuItemClick);
    }

    /**
     * Links pager pages to bar items in both directions. A page change selects the matching item,
     * and an item selection moves the pager through onNavigationItemSelected.
     */
    private void setupMainTabs() {
        pagerAdapter = new ProductPagerAdapter(this);

        // Stays visible until showToolbar hides it, along with the drawer lock.
        binding.preventDragView.setVisibility(View.VISIBLE);
        // With four pages and a limit of four on each side, every page is kept alive once created.
        binding.mainViewPager.setOffscreenPageLimit(4);
        // Raises the touch slop on the pager's RecyclerView before the adapter is attached, so
        // swiping between pages needs a longer drag.
        tuneViewPagerScroll();
        binding.mainViewPager.setAdapter(pagerAdapter);
        binding.mainViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (binding.mainBottomNavigationView != null) {
                    int tab;
                    // Page 1 maps to catalog, 2 to favorites and 3 to cart. Any other position,
                    // page 0 included, maps to home and reloads the home content.
                    switch (position) {
                        case 1:
                            tab = R.id.action_ongle_cat;
                            // Clears the flag before the bar is updated, so the catalog selection
                            // caused by this swipe does not reset the shelve.
                            keepCatalogState = false;
                            break;
                        case 2:
                            tab = R.id.action_ongle_fav;
                            break;
                        case 3:
                            tab = R.id.action_ongle_cart;
                            break;
                        default:
                            tab = R.id.action_ongle_home;
                            Fragment fragment = pagerAdapter.createFragment(position);
                            if (fragment instanceof HomeFragment) {
                                ((HomeFragment) fragment).reloadContent();
                            }
                    }

                    // Stored so the drawer's close listener can restore this tab.
                    selectedTab = tab;
                    binding.mainBottomNavigationView.setSelectedItemId(tab);
                }
            }
        });

        // Sets every bar item's icon view to 40 dp by 40 dp; at density 3.0 that is 120 by 120 px.
        // Items without that icon view are skipped.
        BottomNavigationMenuView nav = (BottomNavigationMenuView) binding.mainBottomNavigationView.getChildAt(0);
        for (int i = 0; i < nav.getChildCount(); i++) {
            View icon = nav.getChildAt(i).findViewById(com.google.android.material.R.id.navigation_bar_item_icon_view);
            if (icon != null) {
                ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
                DisplayMetrics displayMetrics =  getResources().getDisplayMetrics();
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, displayMetrics);
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, displayMetrics);
                icon.setLayoutParams(layoutParams);
            }
        }

        // Each title is translated, and an item missing from the menu is skipped.
        MenuItem home = binding.mainBottomNavigationView.getMenu().findItem(R.id.action_ongle_home);
        if (home != null) home.setTitle(localizer.translate("tab_bar.home"));
        MenuItem product = binding.mainBottomNavigationView.getMenu().findItem(R.id.action_ongle_cat);
        if (product != null) product.setTitle(localizer.translate("tab_bar.search"));
        MenuItem fav = binding.mainBottomNavigationView.getMenu().findItem(R.id.action_ongle_fav);
        if (fav != null) fav.setTitle(localizer.translate("tab_bar.favorites"));
        MenuItem cart = binding.mainBottomNavigationView.getMenu().findItem(R.id.action_ongle_cart);
        if (cart != null) cart.setTitle(localizer.translate("tab_bar.cart"));
        MenuItem account = binding.mainBottomNavigationView.getMenu().findItem(R.id.action_ongle_account);
        if (account != null) account.setTitle(localizer.translate("tab_bar.menu"));

        binding.mainBottomNavigationView.setOnNavigationItemSelectedListener(this::onNavigationItemSelected);
    }

    /**
     * Reports true only when an active network exists and is connected. A null network counts as
     * offline.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    private void closeDrawer(View view) {
        binding.mainDrawer.closeDrawers();
    }

    /**
     * Runs only while online. Orders and profile need a login, so a logged-out user gets the login
     * screen for both; positions past 4 do nothing.
     */
    private void onMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        if (internetAvailable) {
            switch (position) {
                case 0:
                    if (!loggedIn) {
                        intent = LoginActivity.Companion.newIntent(this, false);
                        startActivity(intent);
                    } else {
                        intent = OrderListActivity.Companion.newIntent(this);
                        startActivity(intent);
                    }
                    break;
                case 1:
                    if (!loggedIn) {
                        startActivity(LoginActivity.Companion.newIntent(this, false));
                    } else {
                        intent = ProfileActivity.Companion.newIntent(this);
                        startActivity(intent);
                    }
                    break;
                case 2:
                    intent = SettingsActivity.Companion.newIntent(this);
                    startActivity(intent);
                    break;
                case 3:
                    // Request code 2000 is the one onActivityResult checks before it closes the
                    // drawer.
                    startActivityForResult(PracticalInformationActivity.Companion.newIntent(this), 2000);
                    break;
                case 4:
                    intent = ContactUsActivity.Companion.newIntent(this);
                    startActivity(intent);
                    break;
            }
        } else {
            Toast.makeText(this, localizer.translate("global.no_internet_toast"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Always returns true so the tapped item shows as selected. The position picks the pager page,
     * and -1 for the account item leaves the pager where it is.
     */
    private boolean onNavigationItemSelected(MenuItem item) {
        int position = 0;
        switch (item.getItemId()) {
            default:
                // The default case covers home, and any item with no case of its own.
                if (isVisible) resetSearchState();
                shouldResetTab = true;
                break;
            case R.id.action_ongle_cat:
                resetSearchState();
                shouldResetTab = true;
                // Only when the pager is already on the shelve page does it run the shelve's back
                // handling and observeSettings. A catalog tap from another page moves the pager
                // without touching the shelve.
                if (keepCatalogState) {
                    Fragment currentFragment = pagerAdapter.createFragment(binding.mainViewPager.getCurrentItem());
                    if (currentFragment instanceof ShelveFragment) {
                        ((ShelveFragment) currentFragment).handleBackPressed();
                        ((ShelveFragment) currentFragment).observeSettings();
                    }
                }

                keepCatalogState = true;
                position = 1;
                break;
            case R.id.action_ongle_fav:
                resetSearchState();
                // The false FlagHolder is posted only on the first favorites selection after
                // another tab. MainActivity also receives that event, so the favorites badge count
                // is refreshed.
                if (shouldResetTab) {
                    EventBus.getDefault().post(new FlagHolder(false));
                    shouldResetTab = false;
                }
                position = 2;
                break;
            case R.id.action_ongle_cart:
                shouldResetTab = true;
                // Reloads the basket each time the cart tab is chosen.
                cartStore.loadBasket(null);
                position = 3;
                break;
            case R.id.action_ongle_account:
                // Offline, the drawer stays shut, but the pager still stays put because position
                // becomes -1.
                if (internetAvailable) {
                    shouldResetTab = true;
                    binding.mainDrawer.openDrawer(binding.mainAccountNavView);
                    keepCatalogState = false;
                }

                position = -1;
                break;
        }

        if (position != -1) binding.mainViewPager.setCurrentItem(position, true);
        return true;
    }

    /**
     * Pads the account layout by the combined status and system bar insets so drawer content
     * avoids them. The insets are returned unchanged.
     */
    private WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets statusSystemBarsOnly = insets.getInsets(WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.systemBars());
        binding.mainAccountLayout.setPadding(statusSystemBarsOnly.left, statusSystemBarsOnly.top, statusSystemBarsOnly.right, statusSystemBarsOnly.bottom);
        return insets;
    }

    private void onLoginClick(View view) {
        openLogin();
    }

    private void onInstagramClick(View view) {
        openInstagram();
    }

    private void onFacebookClick(View view) {
        openFacebook();
    }

    private void onTiktokClick(View view) {
        openTiktok();
    }

    private void onSnapchatClick(View view) {
        openSnapchat();
    }

    /**
     * Needs two presses within 5000 ms to exit. A press at t=10,000 shows the toast and stores
     * 10,000; a second press at 13,000 passes 15,000 > 13,000 and calls super.onBackPressed, while
     * one at 16,000 only shows the toast again.
     */
    private void exitOnDoubleBack() {
        if (lastBackPressTime + 5000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), localizer.translate("global.app_exit_message"), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    // Multiplies the touch slop of the pager's inner RecyclerView by 8 through reflection.
    private void tuneViewPagerScroll() {
        Field recyclerViewField;
        try {
            recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerViewField.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) recyclerViewField.get(binding.mainViewPager);

            Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);
            // For example, a slop of 16 px becomes 128 px. If either field cannot be found or
            // read, the slop keeps its default.
            int touchSlop = (int) touchSlopField.get(recyclerView);
            touchSlopField.set(recyclerView, touchSlop * 8);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the login button and social buttons. Under the international availability flag the
     * fourth button opens one social network, and otherwise it opens another.
     */
    private void setupSocialButtons() {
        binding.mainAccountConnectButton.setOnClickListener(this::onLoginClick);
        binding.mainAccountFooter.instagramButton.setOnClickListener(this::onInstagramClick);
        binding.mainAccountFooter.facebookButton.setOnClickListener(this::onFacebookClick);
        boolean isInter = RegionUtils.isAvailable(FeatureFlags.AvailabilityFeature.INTERNATIONAL, this);
        if (isInter) {
            binding.mainAccountFooter.socialButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pic_tiktok));
            binding.mainAccountFooter.socialButton.setContentDescription(getResources().getString(R.string.tiktok));
            binding.mainAccountFooter.socialButton.setOnClickListener(this::onTiktokClick);
        } else {
            binding.mainAccountFooter.socialButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_social_snapchat));
            binding.mainAccountFooter.socialButton.setContentDescription(getResources().getString(R.string.snapchat));
            binding.mainAccountFooter.socialButton.setOnClickListener(this::onSnapchatClick);
        }
    }

    /**
     * Resets the injected FilterManager and clears its selection at creation.
     */
    private void initTracking() {
        trackingManager.reset();
        trackingManager.clearSelection();
    }

    /**
     * Schedules NetworkSchedulerService under job id 0. It needs charging and any network, and
     * runs between 1 and 2 seconds after scheduling; a new schedule under the same id replaces the
     * earlier one.
     */
    private void scheduleNetworkJob() {
        JobInfo networkJob = new JobInfo.Builder(0,
                new ComponentName(this, NetworkSchedulerService.class))
                .setRequiresCharging(true)
                .setMinimumLatency(1000)
                .setOverrideDeadline(2000)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();

        JobScheduler networkJobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        networkJobScheduler.schedule(networkJob);
    }

    /**
     * Updates the drawer header at once from loginState, then syncs with the server only when
     * online. Offline, only the visibility changes apply and the session is left untouched.
     */
    private void updateLoginState(boolean loginState) {
        // The account header reads the session and cached customer as they are now, before this
        // call changes any of them.
        updateAccountHeader();
        loggedIn = loginState;
        binding.mainAccountHeader.helloTextView.setText(localizer.translate("account.menu.hello"));
        binding.mainAccountConnectButton.setText(localizer.translate("account.menu.login"));
        binding.mainAccountHeader.helloTextView.setVisibility(loginState ? View.VISIBLE : View.GONE);
        binding.mainAccountHeader.nameTextView.setVisibility(loginState ? View.VISIBLE : View.GONE);
        binding.mainAccountConnectButton.setVisibility((!loginState ? View.VISIBLE : View.GONE));

        if (NetworkUtils.isConnected(this)) {
            if (loginState) {
                session.fetchCustomer(new Callback<CustomerResponse>() {
                    @Override
                    public void ok(CustomerResponse customerResponse) {
                        // With a customer, it caches the customer and shows the full name. When
                        // the customer has an id, that id is stored under CUSTOMER_ID and sent to
                        // the tracker.
                        if (customerResponse != null) {
                            customerStore.setCustomer(customerResponse);
                            binding.mainAccountHeader.nameTextView.setText(customerResponse.getFirstName() + " " + customerResponse.getLastName());
                            if (customerResponse.getId() != null) {
                                preferences.putString("CUSTOMER_ID", customerResponse.getId().toString());
                                tracker.trackWishlistAdd(customerResponse.getId().toString());
                            }
                        } else {
                            // A null customer despite a login is treated as logged out: the
                            // customer is cleared, the login button is shown and the session is
                            // logged out.
                            customerStore.setCustomer(null);
                            binding.mainAccountHeader.helloTextView.setVisibility(View.GONE);
                            binding.mainAccountHeader.nameTextView.setVisibility(View.GONE);
                            binding.mainAccountConnectButton.setVisibility(View.VISIBLE);
                            session.logout();
                        }
                    }

                    @Override
                    public void nok(ErrorResponseList responseList) {
                        Logger.log("errorResponseList %s", responseList.toString());
                    }
                });
            } else {
                // Logged out while online: the cached customer is cleared and the session is
                // logged out.
                customerStore.setCustomer(null);
                session.logout();
            }
        }
    }

    /**
     * Does nothing if the bar is already shown. Otherwise it fades the bar in and moves it up by
     * its height, unlocks the drawer and removes the drag-blocking view.
     */
    private void showToolbar() {
        if (binding.mainBottomNavigationView.getVisibility() == View.GONE) {
            binding.mainBottomNavigationView.setVisibility(View.VISIBLE);
            binding.mainBottomNavigationView.setAlpha(0f);
            binding.mainBottomNavigationView.animate().translationY(-binding.mainBottomNavigationView.getHeight()).alpha(1f).start();
            binding.mainDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            binding.preventDragView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the cart count, or hides the badge at zero. The call to resetSearchState uses
     * viewModel, so observeViewModel must have run first.
     */
    private void updateCartBadge() {
        int count = cartManager.getItemCount();
        cartBadge.setVisible(count > 0);
        cartBadge.setNumber(count);
        this.resetSearchState();
    }

    /**
     * The favorites count is the size of the wishlist item list; a count of zero hides the badge.
     */
    private void updateFavBadge() {
        int count = wishlistManager.getItems().size();
        favBadge.setVisible(count > 0);
        favBadge.setNumber(count);
    }

    /**
     * Works out the login state from the server, then applies it through updateLoginState. A
     * session that reports logged out skips the network call.
     */
    private void refreshSession() {
        if (!session.isLoggedIn()) {
            updateLoginState(false);
            return;
        }

        // A customer confirms the login. A null customer leads to a token refresh, and a failed
        // fetch counts as logged out.
        session.fetchCustomer(new Callback<CustomerResponse>() {
            @Override
            public void ok(CustomerResponse customerResponse) {
                if (customerResponse != null) {
                    customerStore.setCustomer(customerResponse);
                    updateLoginState(true);
                } else {
                    // A missing customer triggers a token refresh. Only a refreshed token marks the
                    // user logged in; false or null leaves the state as it is.
                    session.refreshToken(new Callback<Boolean>() {
                        @Override
                        public void ok(Boolean aBoolean) {
                            if (Boolean.TRUE.equals(aBoolean)) {
                                updateLoginState(true);
                            }
                        }

                        @Override
                        public void nok(ErrorResponseList responseList) {
                            updateLoginState(false);
                        }
                    });
                }
            }

            @Override
            public void nok(ErrorResponseList responseList) {
                Logger.log("isTokenValid  %s", String.valueOf(responseList.getErrorResponses()));
                updateLoginState(false);
            }
        });


    }

    /**
     * Asks for the customer first and refreshes the wishlist only when the session is logged in
     * and a customer comes back; errors are ignored.
     */
    private void refreshWishlist() {
        if (session.isLoggedIn()) {
            session.fetchCustomer(new Callback<CustomerResponse>() {
                @Override
                public void ok(CustomerResponse customerResponse) {
                    if (customerResponse != null) wishlistManager.refresh();
                }

                @Override
                public void nok(ErrorResponseList responseList) { /*do nothing*/ }
            });
        }
    }

    /**
     * Refreshes the view model's banner unless the pager is on page 3, the cart.
     */
    private void resetSearchState() {
        if ((binding.mainViewPager.getCurrentItem() != 3)) {
            viewModel.refreshBanner();
        }
    }

    /**
     * Handles deep link data at most once per intent: the data is cleared after handling, so a
     * later onResume or EmptyMarker event finds nothing left.
     */
    private void handleIntentData() {
        Uri data = getIntent().getData();
        if (data != null) {
            // The tracker is called before the link is handled.
            tracker.onPause();
            handleDeepLink(data);
            getIntent().setData(null);
        }
    }

    /**
     * Calls refresh on the view model, and does nothing if the view model does not exist yet.
     */
    private void cancelPendingRequests() {
        if (viewModel != null) viewModel.refresh();
    }

    /**
     * Returns true after forwarding the current intent's data to the store list and finishing.
     * This happens when the international flag is on and no store is selected, and callers must
     * stop at once when it returns true.
     */
    private boolean redirectIfNotInternational() {
        if (RegionUtils.isAvailable(FeatureFlags.AvailabilityFeature.INTERNATIONAL, this) &&
                countryStore.getSelectedStore() == null) {
            Intent intent = new Intent(this, StoreListActivity.class);
            intent.setData(getIntent().getData());
            startActivity(intent);
            finish();
            return true;
        }

        return false;
    }

    /**
     * Selecting through the bar runs onNavigationItemSelected, so the pager moves and the basket
     * reloads as if the tab had been tapped.
     */
    public void selectCartTab() {
        binding.mainBottomNavigationView.setSelectedItemId(R.id.action_ongle_cart);
    }

    public void selectHomeTab() {
        binding.mainBottomNavigationView.setSelectedItemId(R.id.action_ongle_home);
    }

    /**
     * Closes the drawer before it opens the login screen, so the drawer is shut when the user
     * comes back.
     */
    void openLogin() {
        if (internetAvailable) {
            binding.mainDrawer.closeDrawer(binding.mainAccountNavView);
            Intent intent = LoginActivity.Companion.newIntent(this, false);
            startActivity(intent);
        } else {
            Toast.makeText(this, localizer.translate("global.no_internet_toast"), Toast.LENGTH_SHORT).show();
        }
    }

    void openInstagram() {
        openSocialLink(SocialNetwork.INSTAGRAM);
    }

    void openSnapchat() {
        openSocialLink(SocialNetwork.SNAPCHAT);
    }

    void openTiktok() {
        openSocialLink(SocialNetwork.TIKTOK);
    }

    void openFacebook() {
        openSocialLink(SocialNetwork.FACEBOOK);
    }

    /**
     * First tries the network's scheme URI, which may open its app. If starting that throws, for
     * example because no activity handles it, the web URL is opened instead.
     */
    public void openSocialLink(SocialNetwork network) {
        if (internetAvailable) {
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getString(network.getSchemeRes()))));
            } catch (Exception e) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getString(network.getUrlRes()))));
            }
        } else {
            Toast.makeText(this, localizer.translate("global.no_internet_toast"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuggestionSelected(SearchQuery searchQuery, boolean isAutoSuggestion) {
        binding.mainBottomNavigationView.setSelectedItemId(R.id.action_ongle_cat);
        Fragment topFragment = pagerAdapter.createFragment(binding.mainViewPager.getCurrentItem());
        if (topFragment instanceof ShelveFragment) {
            ((ShelveFragment) topFragment).handleBackPressed();
            if (topFragment.isAdded()) {
                ((ShelveFragment) topFragment).showSearch(searchQuery, isAutoSuggestion);
            }
        }
    }

    @Override
    public void onHomeAnimationDone() {
        isVisible = true;
        if (pendingDialog != null && pendingDialog.first != null) {
            try {
                showPendingDialog(pendingDialog);
            } catch (Exception e) {
                Logger.exception(e);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2000
                && resultCode == RESULT_OK) {
            closeDrawer(null);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = pagerAdapter.createFragment(binding.mainViewPager.getCurrentItem());
        if (fragment instanceof HomeFragment) {
            if (((HomeFragment) fragment).handleBackPressed()) {
                exitOnDoubleBack();
            }
        } else if (fragment instanceof ShelveFragment) {
            ShelveFragment shelveFragment = (ShelveFragment) fragment;
            Boolean isBackPressed = shelveFragment.handleBackPressed();
            if (!shelveFragment.isFromDeeplink() && !shelveFragment.isFromHomeSearch()) {
                if (isBackPressed) exitOnDoubleBack();
            } else {
                selectHomeTab();
            }
        } else exitOnDoubleBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this, SystemBarStyle.auto(0, 0));

        binding = MainActivityBinding.inflate(getLayoutInflater());
        // Registering here and unregistering in onDestroy keeps the subscription for the
        // activity's full life, background included.
        EventBus.getDefault().register(this);
        LboApplication.getInstance().getLboComponent().inject(this);

        setContentView(binding.getRoot());

        // The listener is attached to the drawer, but it pads only the account layout.
        ViewCompat.setOnApplyWindowInsetsListener(binding.mainDrawer, this::applyWindowInsets);
        observeViewModel();
        setupSocialButtons();
        scheduleNetworkJob();

        tracker.onResume();

        initTracking();

        // Tabs and drawer are built before the badges, since the badges are created on the bottom
        // bar.
        setupMainTabs();
        setupDrawer();
        setupCartBadge();
        setupFavBadge();
        updateCartBadge();
        updateFavBadge();

        //deeplinking
        Log.d("DEEPLINK", "OnCreate : " + getIntent().toString());
        setIntent(getIntent());
        // Handles a deep link from the launch intent.
        handleIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EmptyMarker marker) {
        showToolbar();
        handleIntentData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("DEEPLINK", "onNewIntent : " + intent.toString());
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (redirectIfNotInternational()) return;

        refreshStrings();

        refreshSession();
        refreshWishlist();
        cancelPendingRequests();

        syncManager.initPushNotifications();

        // After more than two hours away the bar is forced visible. For example, 7,300,000 ms
        // since the last resume exceeds 7,200,000 and calls showToolbar, while one hour does not.
        if (System.currentTimeMillis() - lastActiveTime > SESSION_TIMEOUT) showToolbar();
        lastActiveTime = System.currentTimeMillis();

        // Deep links wait until the bar is visible. Otherwise the EmptyMarker event handles them
        // after showToolbar.
        if (binding.mainBottomNavigationView.getVisibility() == View.VISIBLE) {
            handleIntentData();
        }

        tracker.onNavigateUp();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobIntentService.enqueueWork(this, NetworkSchedulerService.class,
                    987, new Intent());
        } else {
            startService(new Intent(this, NetworkSchedulerService.class));
        }
    }

    @Override
    protected void onStop() {
        stopService(new Intent(this, NetworkSchedulerService.class));
        super.onStop();
    }

    @Subscribe
    public void onEvent(Flag flag) {
        updateLoginState(flag.isEnabled());
        updateAccountHeader();
    }

    @Subscribe
    public void onEvent(Toggles toggles) {
        updateCartBadge();
    }

    @Subscribe
    public void onEvent(FlagHolder favBadgeEvent) {
        updateFavBadge();
    }

    @Subscribe
    public void onEvent(UriHolder uriDeeplinkEvent) {
        handleDeepLink(uriDeeplinkEvent.getUri());
    }

    @Subscribe
    public void onEvent(StockoutEvent stockoutEvent) {
        if (stockoutEvent.isStockout()) {
            Toast.makeText(this, localizer.translate("cart.stockout"), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onEvent(TranslationsReadyEvent translationsReadyEvent) {
        Fragment fragment = pagerAdapter.createFragment(binding.mainViewPager.getCurrentItem());
        HomeFragment homeFragment;
        if (fragment instanceof HomeFragment) {
            homeFragment = (HomeFragment) fragment;
            homeFragment.setShouldReloadOnError(true);
            if (homeFragment.isPageLoaded()) homeFragment.revealContent();
        }
    }

    @Subscribe
    public void onEvent(ConnectivityEvent connectivityEvent) {
        // This flag gates the menu, login, social and account actions.
        internetAvailable = connectivityEvent.isConnected();
        // Offline, or while the bottom bar is hidden, the drawer is locked closed; on reconnect the
        // session is checked again.
        binding.mainDrawer.setDrawerLockMode(connectivityEvent.isConnected()
                && binding.mainBottomNavigationView.getVisibility() != View.GONE ?
                DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        if (connectivityEvent.isConnected()) refreshSession();
    }

    @Subscribe
    public void onEvent(FlagsReadyEvent event) {
        if (isVisible) resetSearchState();
    }

    @Subscribe
    public void onEvent(LogoutEvent logoutEvent) {
        session.logout();
        binding.mainDrawer.closeDrawers();
    }
}
