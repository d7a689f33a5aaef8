/*
 * Binds the main activity layout, a DrawerLayout root, to its pager, bottom navigation, account
 * drawer panel and helper views, plus three nested bindings for included sub-layouts. The
 * single-argument inflate inflates activity_main with no parent and passes it to bind. bind finds
 * each child by id in a fixed sequence, hands each included root to its own binding class, and
 * throws naming the first id that is absent. Each found view is exposed as a final public field,
 * and the root is exposed through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.laboutiqueofficielle.app.R;

public final class MainActivityBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * This is the binding of an included layout, built from the view with id cart_last_available
   * rather than stored as a raw View.
   */
  @NonNull
  public final CartLastAvailableBinding cartLastAvailable;

  /**
   * This is a plain View with no cast, so any widget type carrying close_drawer_view is accepted.
   */
  @NonNull
  public final View closeDrawerView;

  @NonNull
  public final Button mainAccountConnectButton;

  @NonNull
  public final SocialLinksBinding mainAccountFooter;

  @NonNull
  public final MenuAccountHeaderBinding mainAccountHeader;

  @NonNull
  public final ConstraintLayout mainAccountLayout;

  @NonNull
  public final ListView mainAccountListView;

  @NonNull
  public final NavigationView mainAccountNavView;

  @NonNull
  public final BottomNavigationView mainBottomNavigationView;

  /**
   * This refers to the same DrawerLayout object as rootView; bind takes it from the root and does
   * not look it up by id.
   */
  @NonNull
  public final DrawerLayout mainDrawer;

  @NonNull
  public final ViewPager2 mainViewPager;

  @NonNull
  public final FrameLayout preventDragView;

  private MainActivityBinding(@NonNull DrawerLayout rootView,
      @NonNull CartLastAvailableBinding cartLastAvailable, @NonNull View closeDrawerView,
      @NonNull Button mainAccountConnectButton, @NonNull SocialLinksBinding mainAccountFooter,
      @NonNull MenuAccountHeaderBinding mainAccountHeader,
      @NonNull ConstraintLayout mainAccountLayout, @NonNull ListView mainAccountListView,
      @NonNull NavigationView mainAccountNavView,
      @NonNull BottomNavigationView mainBottomNavigationView, @NonNull DrawerLayout mainDrawer,
      @NonNull ViewPager2 mainViewPager, @NonNull FrameLayout preventDragView) {
    this.rootView = rootView;
    this.cartLastAvailable = cartLastAvailable;
    this.closeDrawerView = closeDrawerView;
    this.mainAccountConnectButton = mainAccountConnectButton;
    this.mainAccountFooter = mainAccountFooter;
    this.mainAccountHeader = mainAccountHeader;
    this.mainAccountLayout = mainAccountLayout;
    this.mainAccountListView = mainAccountListView;
    this.mainAccountNavView = mainAccountNavView;
    this.mainBottomNavigationView = mainBottomNavigationView;
    this.mainDrawer = mainDrawer;
    this.mainViewPager = mainViewPager;
    this.preventDragView = preventDragView;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent and attachToParent false, so nothing is attached and no
    // parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here, whatever attachToParent is, makes inflate return the layout root itself,
    // so bind always receives the DrawerLayout.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so on a break the error names the first missing
    // view. For example, a layout lacking both main_account_lv and prevent_drag_view reports
    // main_account_lv.
    missingId: {
      id = R.id.cart_last_available;
      View cartLastAvailable = ViewBindings.findChildViewById(rootView, id);
      if (cartLastAvailable == null) {
        break missingId;
      }
      // The include root is null-checked first, then handed to its own binding class instead of
      // being exposed as a plain View.
      CartLastAvailableBinding binding_cartLastAvailable = CartLastAvailableBinding.bind(cartLastAvailable);

      id = R.id.close_drawer_view;
      View closeDrawerView = ViewBindings.findChildViewById(rootView, id);
      if (closeDrawerView == null) {
        break missingId;
      }

      id = R.id.main_account_connect_btn;
      Button mainAccountConnectButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (mainAccountConnectButton == null) {
        break missingId;
      }

      id = R.id.main_account_footer;
      View mainAccountFooter = ViewBindings.findChildViewById(rootView, id);
      if (mainAccountFooter == null) {
        break missingId;
      }
      // The footer include follows the same pattern: a null check on its root, then its own
      // binding.
      SocialLinksBinding binding_mainAccountFooter = SocialLinksBinding.bind(mainAccountFooter);

      id = R.id.main_account_header;
      View mainAccountHeader = ViewBindings.findChildViewById(rootView, id);
      if (mainAccountHeader == null) {
        break missingId;
      }
      MenuAccountHeaderBinding binding_mainAccountHeader = MenuAccountHeaderBinding.bind(mainAccountHeader);

      id = R.id.main_account_layout;
      ConstraintLayout mainAccountLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainAccountLayout == null) {
        break missingId;
      }

      id = R.id.main_account_lv;
      ListView mainAccountListView = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (mainAccountListView == null) {
        break missingId;
      }

      id = R.id.main_account_nav_view;
      NavigationView mainAccountNavView = (NavigationView) ViewBindings.findChildViewById(rootView, id);
      if (mainAccountNavView == null) {
        break missingId;
      }

      id = R.id.main_bottom_navigation_view;
      BottomNavigationView mainBottomNavigationView = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (mainBottomNavigationView == null) {
        break missingId;
      }

      // mainDrawer is the root itself, not a child lookup, so it can never be the id reported as
      // missing and no id is assigned for it.
      DrawerLayout mainDrawer = (DrawerLayout) rootView;

      id = R.id.main_view_pager;
      ViewPager2 mainViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (mainViewPager == null) {
        break missingId;
      }

      id = R.id.prevent_drag_view;
      FrameLayout preventDragView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (preventDragView == null) {
        break missingId;
      }

      // rootView is cast again for the private field, so rootView and mainDrawer hold the same
      // reference.
      return new MainActivityBinding((DrawerLayout) rootView, binding_cartLastAvailable,
          closeDrawerView, mainAccountConnectButton, binding_mainAccountFooter,
          binding_mainAccountHeader, mainAccountLayout, mainAccountListView, mainAccountNavView,
          mainBottomNavigationView, mainDrawer, mainViewPager, preventDragView);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
