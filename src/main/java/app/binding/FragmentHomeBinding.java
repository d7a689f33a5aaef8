/*
 * Binds the home fragment layout, gathering seventeen child references under its RelativeLayout
 * root. They are a WebView and its NestedScrollView, splash-screen and logo views, no-network
 * views, a search field with its layout and container, and an included loader. inflate builds
 * fragment_home and calls bind, which walks the children in a fixed order, stops at the first
 * missing ID and throws with its resource name. The loader child is wrapped in its own
 * LoaderBinding before construction, so the finished object exposes the loader as a binding rather
 * than a raw view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.laboutiqueofficielle.app.R;

public final class FragmentHomeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NestedScrollView bottomSheetNoNetwork;

  @NonNull
  public final TextView cartBannerNoNetwork;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * Bound from R.id.home_cl.
   */
  @NonNull
  public final CoordinatorLayout homeLayout;

  /**
   * Bound from R.id.home_logo_lbo_iv.
   */
  @NonNull
  public final ImageView homeLogo;

  /**
   * Typed as plain View, so any kind of view with ID home_logo_top_margin satisfies the lookup.
   */
  @NonNull
  public final View homeLogoTopMargin;

  @NonNull
  public final TextView homeNoNetworkText;

  @NonNull
  public final RelativeLayout homeRl;

  /**
   * This field and the two below are bound from IDs spelled home_splashcreen_label_tv,
   * home_splashcreen_logo_lbo_iv and home_splashcreen_rl, so search for those exact spellings.
   */
  @NonNull
  public final TextView homeSplashscreenLabel;

  @NonNull
  public final ImageView homeSplashscreenLogo;

  @NonNull
  public final RelativeLayout homeSplashscreenRl;

  @NonNull
  public final WebView homeWb;

  @NonNull
  public final NestedScrollView homeWbSv;

  /**
   * Holds a LoaderBinding that bind builds from the view with ID loader, not that view itself.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final FrameLayout searchContainer;

  /**
   * Bound from R.id.search_tiet; searchLayout comes from R.id.search_til and searchContainer from
   * R.id.search_container_fl.
   */
  @NonNull
  public final TextInputEditText searchEditText;

  @NonNull
  public final TextInputLayout searchLayout;

  /**
   * The eighteen parameters are positional and bind's call must match them; swapping same-typed
   * arguments, such as the three TextViews or the two NestedScrollViews, would still compile but
   * assign the views to the wrong fields.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull NestedScrollView bottomSheetNoNetwork, @NonNull TextView cartBannerNoNetwork,
      @NonNull FrameLayout contentLayout, @NonNull CoordinatorLayout homeLayout,
      @NonNull ImageView homeLogo, @NonNull View homeLogoTopMargin,
      @NonNull TextView homeNoNetworkText, @NonNull RelativeLayout homeRl,
      @NonNull TextView homeSplashscreenLabel, @NonNull ImageView homeSplashscreenLogo,
      @NonNull RelativeLayout homeSplashscreenRl, @NonNull WebView homeWb,
      @NonNull NestedScrollView homeWbSv, @NonNull LoaderBinding loader,
      @NonNull FrameLayout searchContainer, @NonNull TextInputEditText searchEditText,
      @NonNull TextInputLayout searchLayout) {
    this.rootView = rootView;
    this.bottomSheetNoNetwork = bottomSheetNoNetwork;
    this.cartBannerNoNetwork = cartBannerNoNetwork;
    this.contentLayout = contentLayout;
    this.homeLayout = homeLayout;
    this.homeLogo = homeLogo;
    this.homeLogoTopMargin = homeLogoTopMargin;
    this.homeNoNetworkText = homeNoNetworkText;
    this.homeRl = homeRl;
    this.homeSplashscreenLabel = homeSplashscreenLabel;
    this.homeSplashscreenLogo = homeSplashscreenLogo;
    this.homeSplashscreenRl = homeSplashscreenRl;
    this.homeWb = homeWb;
    this.homeWbSv = homeWbSv;
    this.loader = loader;
    this.searchContainer = searchContainer;
    this.searchEditText = searchEditText;
    this.searchLayout = searchLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the fragment_home root for bind; with attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The first required child view that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bottom_sheet_no_network;
      NestedScrollView bottomSheetNoNetwork = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetNoNetwork == null) {
        break missingId;
      }

      id = R.id.cart_banner_no_network;
      TextView cartBannerNoNetwork = ViewBindings.findChildViewById(rootView, id);
      if (cartBannerNoNetwork == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.home_cl;
      CoordinatorLayout homeLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.home_logo_lbo_iv;
      ImageView homeLogo = ViewBindings.findChildViewById(rootView, id);
      if (homeLogo == null) {
        break missingId;
      }

      id = R.id.home_logo_top_margin;
      View homeLogoTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (homeLogoTopMargin == null) {
        break missingId;
      }

      id = R.id.home_no_network_tv;
      TextView homeNoNetworkText = ViewBindings.findChildViewById(rootView, id);
      if (homeNoNetworkText == null) {
        break missingId;
      }

      id = R.id.home_rl;
      RelativeLayout homeRl = ViewBindings.findChildViewById(rootView, id);
      if (homeRl == null) {
        break missingId;
      }

      id = R.id.home_splashcreen_label_tv;
      TextView homeSplashscreenLabel = ViewBindings.findChildViewById(rootView, id);
      if (homeSplashscreenLabel == null) {
        break missingId;
      }

      id = R.id.home_splashcreen_logo_lbo_iv;
      ImageView homeSplashscreenLogo = ViewBindings.findChildViewById(rootView, id);
      if (homeSplashscreenLogo == null) {
        break missingId;
      }

      id = R.id.home_splashcreen_rl;
      RelativeLayout homeSplashscreenRl = ViewBindings.findChildViewById(rootView, id);
      if (homeSplashscreenRl == null) {
        break missingId;
      }

      id = R.id.home_wb;
      WebView homeWb = ViewBindings.findChildViewById(rootView, id);
      if (homeWb == null) {
        break missingId;
      }

      id = R.id.home_wb_sv;
      NestedScrollView homeWbSv = ViewBindings.findChildViewById(rootView, id);
      if (homeWbSv == null) {
        break missingId;
      }

      id = R.id.loader;
      // Looked up as a plain View because LoaderBinding.bind on the next line produces the typed
      // wrapper.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // Runs before the search lookups, so any exception from LoaderBinding.bind leaves this
      // method at once and the three search children are never checked.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.search_container_fl;
      FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_tiet;
      TextInputEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.search_til;
      TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // Argument order mirrors the constructor, and binding_loader fills the LoaderBinding slot;
      // the RelativeLayout cast of the root is the last step that can fail.
      return new FragmentHomeBinding((RelativeLayout) rootView, bottomSheetNoNetwork,
          cartBannerNoNetwork, contentLayout, homeLayout, homeLogo, homeLogoTopMargin,
          homeNoNetworkText, homeRl, homeSplashscreenLabel, homeSplashscreenLogo, homeSplashscreenRl,
          homeWb, homeWbSv, binding_loader, searchContainer, searchEditText, searchLayout);
    }
    // E.g. if every view through home_wb_sv is found but loader is absent, id is R.id.loader here
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
