/*
 * Shows the home screen: a WebView filled with HTML fetched from the content repository, hidden
 * behind a splash loader until a page finishes, then revealed by a fade and a logo animation.
 * onViewCreated starts the loader and sets up the WebView. The fetch callback loads the HTML,
 * onPageFinished calls revealContent, whose fade starts runEnterAnimation, and that ends in
 * finishHomeTransition and then the host callback. Connectivity events on EventBus toggle a
 * no-network bottom sheet and, from the second event on, reload the page. One shared instance
 * keeps its flags across view recreations, while binding exists only between onCreateView and
 * onDestroyView.
 */
package app.home;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lanlevio.lbo.LboApplication;
import com.lanlevio.lbo.base.ErrorResponse;
import com.lanlevio.lbo.base.ErrorResponseList;
import com.lanlevio.lbo.maintenance.MaintenanceActivity;
import com.lanlevio.lbo.myaccount.settings.SettingsActivity;

import home.HomeRepository;

import java.util.Date;

import lbo.sdkapifront.model.CmsContent;

import search4.SearchViewModel;

import app.checkout.di.RefreshEvent;

import feature.FeatureFlags;
import feature.RegionUtils;

import app.di2.PreferenceStore;

import app.binding.FragmentHomeBinding;

import app.flag.EmptyMarker;

import app.push.PushNotificationManager;

import app.analytics.AnalyticsTracker;

import app.translation.Translator;

import checkout2.BasketService;

import account.AccountManager;

import app.search.SearchFragment;

import app.util.ToastHelper;

import net.oblafen.UriHolder;

import connectivity.ConnectivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import logging.Logger;

public class HomeFragment extends Fragment {

    /**
     * Package-private so that HomeFragmentSetters can assign these dependencies from outside the
     * class; they are null until assigned.
     */
    AccountManager config;
    BasketService basketService;
    AnalyticsTracker analytics;
    PreferenceStore preferences;
    HomeRepository cmsRepository;
    PushNotificationManager dialogs;
    Translator translator;
    SearchViewModel viewModel;
    private BottomSheetBehavior bottomSheet;
    /**
     * Set true by the first revealContent that animates, and never reset in this class. After
     * that, revealContent only shows homeRl and updateLoadingState calls resetLoader instead of
     * starting a loader. Because the instance is shared, this survives view recreation.
     */
    private boolean fadingOut = false;
    private FragmentHomeBinding binding;
    /**
     * While true, onPageFinished does not reveal content. onContentReloaded and onReloadError clear it.
     */
    private boolean reloadPending = false;
    /**
     * False until the first ConnectivityEvent arrives, so that first event only updates the sheet
     * and does not reload the page.
     */
    private boolean resumed = false;
    private HomeHost host;
    /**
     * Shared instance returned by getInstance and cleared in onDestroy.
     */
    private static HomeFragment instance;
    /**
     * When false, neither onPageFinished nor onReceivedError reveals content; changed from outside
     * through setShouldReloadOnError.
     */
    private boolean shouldReloadOnError = true;
    /**
     * Set by any onPageFinished, even when the reveal is suppressed; read through isPageLoaded.
     */
    private boolean pageLoaded = false;
    /**
     * Escaped mobile content of the latest successful response.
     */
    private String lastContent = "";

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created; the result goes to onPermissionResult.
     */
    private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), this::onPermissionResult);

    /**
     * The argument means connected: true hides the no-network sheet and shows the WebView. False
     * expands the sheet and makes it non-hideable, so it cannot be swiped away while offline.
     * setupBottomSheet must have run first.
     */
    private void setBottomSheetVisible(boolean visible) {
        toggleContentVisibility(visible);
        bottomSheet.setHideable(visible);
        bottomSheet.setState(visible ? BottomSheetBehavior.STATE_HIDDEN : BottomSheetBehavior.STATE_EXPANDED);
        if (visible) {
            binding.bottomSheetNoNetwork.setVisibility(View.GONE);
        } else {
            binding.bottomSheetNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the WebView and the no-network text, and does nothing once the view is destroyed.
     */
    private void toggleContentVisibility(boolean visible) {
        if (binding != null) {
            binding.homeNoNetworkText.setVisibility(visible ? View.GONE : View.VISIBLE);
            binding.homeWb.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Skipped when the activity is gone or finishing. Accepting leads to the permission request;
     * declining shows a toast if a context is still attached.
     */
    private void showNotificationDialog(Boolean skipPreviousFlag) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            dialogs.showPushPopup(skipPreviousFlag, getActivity(), translator, getLayoutInflater(), getView(),
                    accept -> {
                        if (accept) {
                            requestPostNotificationPermission();
                        } else if (getContext() != null) {
                            ToastHelper.show(getContext());
                        }
                        return null;
                    });
        }
    }

    /**
     * The cast assumes the loader image holds a frame animation; this is only started when
     * isInternational is true.
     */
    private void startLoadingAnimation() {
        AnimationDrawable frameAnimation = (AnimationDrawable) binding.loader.loaderImage.getDrawable();
        frameAnimation.start();
    }

    /**
     * Picks the loader: the frame animation for the international flag, otherwise a spinner. Once
     * the splash has already faded out, it calls resetLoader and skips the splash entirely.
     */
    private void updateLoadingState() {
        if (!fadingOut) {
            if (isInternational()) {
                startLoading();
            } else {
                startSpinner();
            }
        } else {
            resetLoader();
        }
    }

    private void stopLoadingAnimation() {
        AnimationDrawable frameAnimation = (AnimationDrawable) binding.loader.loaderImage.getDrawable();
        frameAnimation.stop();
    }

    /**
     * From API 33 the notification permission is requested at runtime unless it is already
     * granted; launch errors are only logged. Below API 33 there is no runtime permission, so the
     * settings screen is opened instead.
     */
    private void requestPostNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat
                    .checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                Logger.debug("Post notification permission: already granted before");
            } else {
                try {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                } catch (Exception exception) {
                    Logger.error(exception);
                }
            }
        } else {
            startActivity(SettingsActivity.Companion.createIntent(getActivity()));
        }
    }

    /**
     * A null list does nothing. The first error with code 503 starts observing site availability,
     * and the break stops the loop there. The observed value reaches onMaintenanceChanged.
     */
    private void checkMaintenance(ErrorResponseList errorResponseList) {
        if (errorResponseList != null) {
            for (ErrorResponse errorResponse : errorResponseList.getErrorResponses()) {
                if (errorResponse.getCode() == 503) {
                    viewModel.observeSiteAvailability();
                    break;
                }
            }
        }
    }

    /**
     * Runs when the splash fade ends. It clears the spinner, hides the splash and stops the frame
     * animation in the case where that animation was the one started.
     */
    private void hideLoadingView() {
        if (binding != null) {
            binding.loader.loaderImage.clearAnimation();
            binding.homeSplashscreenRl.setVisibility(View.GONE);
            if (isInternational()) {
                stopLoadingAnimation();
            }
        }
    }

    /**
     * Results come back to onContentLoaded on success or onLoadError on failure.
     */
    private void loadContent() {
        cmsRepository.fetchHome(this::onContentLoaded, this::onLoadError);
    }

    /**
     * Delays the fetch by 1000 ms; the no-argument Handler posts to the looper of the calling
     * thread.
     */
    private void loadContentDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadContent();
            }
        }, 1000);
    }

    /**
     * International builds wait one second before fetching; the others fetch at once.
     */
    private void loadContentOrDelayed() {
        if (isInternational()) {
            loadContentDelayed();
        } else {
            loadContent();
        }
    }

    /**
     * Starts hidden; setBottomSheetVisible shows it later.
     */
    private void setupBottomSheet() {
        bottomSheet = BottomSheetBehavior.from(binding.bottomSheetNoNetwork);
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    private void setupSearchClick() {
        binding.searchEditText.setOnClickListener(this::onSearchClicked);
    }

    /**
     * Observed with the view lifecycle, so the observer is removed when the view is destroyed.
     */
    private void observeViewModel() {
        viewModel.getLoadingState().observe(getViewLifecycleOwner(), this::onMaintenanceChanged);
    }

    /**
     * Runs from onViewCreated and again on each reconnect after the first connectivity event,
     * replacing the client every time. It starts the loader, enables JavaScript, routes page
     * events and only then fetches the content.
     */
    private void setupWebView() {
        updateLoadingState();
        binding.homeWb.setWebChromeClient(new WebChromeClient());
        binding.homeWb.getSettings().setJavaScriptEnabled(true);
        binding.homeWb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Marks a load even when the reveal below is suppressed.
                pageLoaded = true;
                // While a reloadContent is pending, a finished page does not trigger the reveal.
                if (shouldReloadOnError && !reloadPending) {
                    revealContent();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Unlike onPageFinished, a pending reload is not checked here, so an error still
                // reveals content.
                if (shouldReloadOnError) {
                    revealContent();
                }
            }

            // Every link is posted to EventBus as a UriHolder, and returning true stops the
            // WebView from navigating itself; older platform versions call this String overload.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                EventBus.getDefault().post(new UriHolder(Uri.parse(url)));
                return true;
            }

            // Same handling for platforms that pass a WebResourceRequest.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                    WebResourceRequest request) {
                EventBus.getDefault().post(new UriHolder(request.getUrl()));
                return true;
            }
        });
        loadContentOrDelayed();
    }

    /**
     * Decides the loader style and whether the fetch is delayed; requireContext throws if the
     * fragment is not attached.
     */
    private boolean isInternational() {
        return RegionUtils.isFeatureEnabled(FeatureFlags.AvailabilityFeature.INTERNATIONAL, requireContext());
    }

    /**
     * loadData takes the HTML inline rather than as a URL, which is why callers escape '#' first.
     */
    private void loadHtml(String html) {
        binding.homeWb.loadData(html, "text/html; charset=utf-8", "UTF-8");
    }

    /**
     * Ignores null responses and calls that arrive after detach. Mobile content must be non-null
     * because isEmpty is called on it. When it is empty, the desktop content is loaded with the same
     * '#' escaping. Example: "a#b" becomes "a%23b".
     */
    private void onContentLoaded(CmsContent response) {
        if (response != null) {
            if (isAdded()) {
                Log.d("HOME_REFRESH", "Set New Date");
                // Records the time of this successful load; a reconnect in onEvent resets it to 0.
                preferences.putLong("homepage_last_update", new Date().getTime());
                String html = "";
                if(response.getMobileContent().isEmpty()){
                    html = response.getDesktopContent().replace("#", "%23");
                }else{
                    // '#' is escaped so loadData does not read it as a URL fragment
                    html = response.getMobileContent().replace("#", "%23");
                }
                this.lastContent =  response.getMobileContent().replace("#", "%23");
                String tmp = html;
                // The repository callback may arrive off the main thread, so the WebView is
                // touched through runOnUiThread. tmp exists because the lambda needs an
                // effectively final variable.
                requireActivity().runOnUiThread(() -> loadHtml(tmp));
            }
        }
    }

    /**
     * A first-load failure shows the no-network text, still removes the splash and checks for
     * maintenance.
     */
    private void onLoadError(ErrorResponseList errorResponses) {
        onErrorHandled(errorResponses);
    }

    private void onSearchClicked(View view) {
        openSearch();
    }

    /**
     * Opens the maintenance screen when the observed value is false; true does nothing.
     */
    private void onMaintenanceChanged(Boolean showMaintenance) {
        if (!showMaintenance) {
            startActivity(MaintenanceActivity.Companion.createIntent(requireActivity()));
        }
    }

    /**
     * A refusal is stored through setNotificationNotGrantedFlag; both outcomes are logged.
     */
    private void onPermissionResult(Boolean accept) {
        if (accept) {
            Logger.debug("Post notification permission: popup shown and permission granted");
        } else {
            dialogs.setNotificationNotGrantedFlag();
            Logger.debug("Post notification permission: popup shown and permission NOT granted");
        }
    }

    /**
     * Pushes homeLayout below the top inset of the system bars and display cutout taken together.
     * The insets are returned unconsumed so other views still receive them.
     */
    private WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets statusBar = insets
                .getInsets(WindowInsetsCompat.Type.displayCutout() | WindowInsetsCompat.Type.systemBars());
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) binding.homeLayout.getLayoutParams();
        mlp.topMargin = statusBar.top;
        binding.homeLayout.setLayoutParams(mlp);
        return insets;
    }

    /**
     * Same loading as loadHtml, used for the results of reloadContent.
     */
    private void loadUpdatedHtml(String html) {
        binding.homeWb.loadData(html, "text/html; charset=utf-8", "UTF-8");
    }

    /**
     * Same processing as onContentLoaded, except reloadPending is cleared first, even for a null
     * response or after detach, so the page it loads may reveal content when it finishes.
     */
    private void onContentReloaded(CmsContent response) {
        reloadPending = false;
        if (response != null) {
            if (isAdded()) {
                Log.d("HOME_REFRESH", "Set New Date");
                preferences.putLong("homepage_last_update", new Date().getTime());
                String html = "";
                if(response.getMobileContent().isEmpty()){
                    html = response.getDesktopContent().replace("#", "%23");
                }else{
                    html = response.getMobileContent().replace("#", "%23");
                }
                this.lastContent =  response.getMobileContent().replace("#", "%23");
                String tmp = html;
                requireActivity().runOnUiThread(() -> loadUpdatedHtml(tmp));
            }
        }
    }

    /**
     * Clears reloadPending and checks for maintenance. Visibility stays as it is.
     */
    private void onReloadError(ErrorResponseList errorResponses) {
        reloadPending = false;
        checkMaintenance(errorResponses);
    }

    private void startLoading() {
        startLoadingAnimation();
    }

    /**
     * Rotates the loader from 360 to 0 degrees around its own centre (1 is RELATIVE_TO_SELF, 0.5
     * the middle). It makes one turn per second and repeats until hideLoadingView clears it.
     */
    private void startSpinner() {
        Animation rotate = new RotateAnimation(360F, 0F, 1, 0.5f, 1, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        binding.loader.loaderImage.startAnimation(rotate);
    }

    /**
     * Returns the same instance until it is destroyed, so its flags persist across view
     * recreation.
     */
    public static HomeFragment getInstance() {
        // Created lazily on the first call and reused until onDestroy clears it.
        if (instance == null) {
            instance = new HomeFragment();
        }
        return instance;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The attaching activity must implement HomeHost, otherwise this cast throws
        // ClassCastException.
        host = (HomeHost) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        ViewCompat.setOnApplyWindowInsetsListener(binding.homeLayout, this::applyWindowInsets);
        // Injection must happen before onViewCreated, which uses basketService, analytics and
        // translator.
        LboApplication.getInstance().getLboComponent().inject(this);
        // Registered here and unregistered in onDestroyView, so events are delivered only while a
        // view exists.
        EventBus.getDefault().register(this);
        // Scoped to this fragment, so the same ViewModel comes back while the shared instance
        // lives.
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Dropped so the destroyed view is not held; delayed callbacks check binding before using
        // it.
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the shared instance clears the static field; destroying any other instance leaves
        // it as it is.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Runs when the logo animation ends or is cancelled. It posts the EmptyMarker, offers the
     * notification popup without skipping, loads the basket, and tells the host 300 ms later.
     */
    private void finishHomeTransition() {
        EventBus.getDefault().post(new EmptyMarker());
        showNotificationDialog(false);
        basketService.loadBasket(null);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                host.onHomeAnimationDone();
            }
        }, 300);
    }

    @Subscribe
    public void onEvent(ConnectivityEvent event) {
        // Every event updates the no-network sheet.
        setBottomSheetVisible(event.isConnected());
        // From the second event on, a connected event clears the last update time, rebuilds and
        // reloads the page through setupWebView and shows the WebView again.
        if (resumed && event.isConnected()) {
            basketService.loadFreeShipping();
            this.preferences.putLong("homepage_last_update", 0L);
            setupWebView();
            toggleContentVisibility(event.isConnected());
        }
        resumed = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        basketService.loadFreeShipping();
        analytics.trackPageView("home");
        setLabels();
        setupBottomSheet();
        setupWebView();
        observeViewModel();
        setupSearchClick();
    }

    /**
     * Only the first call while the activity is alive animates. The splash fades out over 500 ms;
     * the start of that fade triggers runEnterAnimation and a 500 ms fade-in of homeRl, and its
     * end hides the loader. Later calls, or calls with a finishing activity, just make homeRl
     * visible.
     */
    public void revealContent() {
        if (binding != null) {
            if (getActivity() != null && !getActivity().isFinishing() && !fadingOut) {
                fadingOut = true;
                final Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
                fadeOut.setDuration(500);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation a) {
                        hideLoadingView();
                    }

                    public void onAnimationRepeat(Animation a) {
                    }

                    public void onAnimationStart(Animation a) {
                        runEnterAnimation();
                        if (binding != null) {
                            Animation fadeIn = AnimationUtils.loadAnimation(getActivity(),
                                    android.R.anim.fade_in);
                            fadeIn.setDuration(500);
                            binding.homeRl.startAnimation(fadeIn);
                        }
                    }
                });
                binding.homeSplashscreenRl.startAnimation(fadeOut);
            } else {
                if (binding != null) {
                    binding.homeRl.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Returns false after popping a child entry such as the search screen, and true when there is
     * nothing of its own to pop.
     */
    public boolean handleBackPressed() {
        if (isAdded() && getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return false;
        }
        return true;
    }

    /**
     * The flag is set only once the repository is injected, so a reload that cannot start leaves
     * it clear.
     */
    public void reloadContent() {
        if (cmsRepository == null) {
            return;
        }
        reloadPending = true;
        // Results go to onContentReloaded or onReloadError, and both clear reloadPending.
        cmsRepository.fetchHome(this::onContentReloaded, this::onReloadError);
    }

    public void setShouldReloadOnError(boolean shouldReloadOnError) {
        this.shouldReloadOnError = shouldReloadOnError;
    }

    @Subscribe
    public void onEvent(RefreshEvent event) {
        // On a refresh event the popup is offered with skipPreviousFlag set to true.
        if (permissionLauncher != null) {
            showNotificationDialog(true);
        }
    }

    /**
     * Fills the visible texts from translation keys; translator must already be assigned.
     */
    private void setLabels() {
        binding.homeSplashscreenLabel.setText(translator.translate("home.label"));
        binding.cartBannerNoNetwork.setText(translator.translate("global.no_internet"));
        binding.homeNoNetworkText.setText(translator.translate("no_internet.title"));
        binding.searchEditText.setHint(translator.translate("search_history.hint"));
    }

    /**
     * Opens SearchFragment in content_layout through the child fragment manager, flagged as coming
     * from home search. The back stack entry lets handleBackPressed close it.
     */
    private void openSearch() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment searchFragment = SearchFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putBoolean("FROM_HOME_SEARCH", true);
        searchFragment.setArguments(bundle);
        transaction.replace(com.laboutiqueofficielle.app.R.id.content_layout, searchFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Error path for the first load: the no-network text replaces the WebView, the splash is
     * removed and maintenance is checked.
     */
    private void onErrorHandled(ErrorResponseList errorResponses) {
        toggleContentVisibility(false);
        revealContent();
        checkMaintenance(errorResponses);
    }

    /**
     * Moves the home logo so it starts exactly over the splash logo, then animates it to its own
     * place. Both rects are shifted by homeLayout's global top so they are measured from that
     * layout's top. Example: with a 200 px splash logo and a 50 px home logo the ratio is 4, so
     * the home logo is scaled 4x from its top edge and placed at the splash logo's top.
     */
    private void runEnterAnimation() {
        if (binding != null) {
            final Rect sslogo = new Rect();
            final Rect hlogo = new Rect();
            final Rect parent = new Rect();
            final Point offset = new Point();
            binding.homeSplashscreenLogo.getGlobalVisibleRect(sslogo);
            binding.homeLogo.getGlobalVisibleRect(hlogo);
            binding.homeLayout.getGlobalVisibleRect(parent, offset);
            sslogo.offset(0, -offset.y);
            hlogo.offset(0, -offset.y);
            float ratio = (float) sslogo.height() / hlogo.height();
            binding.homeLogo.setPivotY(0);
            binding.homeLogo.setScaleX(ratio);
            binding.homeLogo.setScaleY(ratio);
            binding.homeLogo.setY(sslogo.top);
            // The laid-out positions of the WebView container and the no-network text are saved,
            // then both are parked at the screen height, below the visible area.
            int scrHeight = getResources().getDisplayMetrics().heightPixels;
            float wbSvY = binding.homeWbSv.getY();
            float netY = binding.homeNoNetworkText.getY();
            binding.homeWbSv.setY(scrHeight);
            binding.homeNoNetworkText.setY(scrHeight);
            binding.homeRl.setVisibility(View.VISIBLE);
            // After 750 ms, a 750 ms animator set returns the logo to its own top at scale 1 and
            // slides the two parked views back to their saved positions.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (binding != null) {
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(
                                ObjectAnimator.ofFloat(binding.homeLogo, View.Y, hlogo.top))
                                .with(ObjectAnimator.ofFloat(binding.homeLogo, View.SCALE_X, 1))
                                .with(ObjectAnimator.ofFloat(binding.homeLogo, View.SCALE_Y, 1))
                                .with(ObjectAnimator.ofFloat(binding.homeWbSv, View.Y,
                                        wbSvY))
                                .with(ObjectAnimator.ofFloat(binding.homeNoNetworkText,
                                        View.Y, netY));
                        animatorSet.setDuration(750);
                        animatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                finishHomeTransition();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                super.onAnimationCancel(animation);
                                finishHomeTransition();
                            }
                        });
                        animatorSet.start();
                    }
                }
            }, 750);
        }
    }

    /**
     * Used when the splash has already faded out. It hides the splash at once, sets the logo's
     * height to its minimum height, and posts the same EmptyMarker as finishHomeTransition.
     */
    public void resetLoader() {
        binding.homeSplashscreenRl.setVisibility(View.GONE);
        ViewGroup.LayoutParams mlp = binding.homeLogo.getLayoutParams();
        mlp.height = binding.homeLogo.getMinimumHeight();
        binding.homeLogo.setLayoutParams(mlp);
        EventBus.getDefault().post(new EmptyMarker());
    }

    /**
     * True once any page has finished loading in the WebView, even if it was not revealed.
     */
    public boolean isPageLoaded() {
        return this.pageLoaded;
    }

    /**
     * Implemented by the host activity; onHomeAnimationDone is called 300 ms after the enter
     * animation finishes.
     */
    public interface HomeHost {
        void onHomeAnimationDone();
    }
}
