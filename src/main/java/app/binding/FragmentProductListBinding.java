/*
 * Binds the product-list fragment layout under a CoordinatorLayout root: a bottom sheet, an
 * ImageZoomView, two TextViews, the product RecyclerView and an included toolbar. inflate builds
 * fragment_product_list and passes it to bind, which resolves the children in a fixed order and
 * throws with the first missing ID's resource name. The toolbar child is wrapped by
 * ProductToolbarBinding.bind, so callers reach its views through that nested binding rather than a
 * raw view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lanlevio.lbo.views.ImageZoomView;
import com.laboutiqueofficielle.app.R;

public final class FragmentProductListBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView bottomSheet;

  @NonNull
  public final ImageZoomView imageZoomView;

  /**
   * Bound from R.id.product_list_add_to_cart; noNetworkText comes from
   * R.id.product_list_no_network_tv and productList from R.id.product_list_rv.
   */
  @NonNull
  public final TextView addToCartText;

  @NonNull
  public final TextView noNetworkText;

  @NonNull
  public final RecyclerView productList;

  /**
   * Nested binding built by bind from the view with ID widget_product_toolbar.
   */
  @NonNull
  public final ProductToolbarBinding toolbar;

  private FragmentProductListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView bottomSheet, @NonNull ImageZoomView imageZoomView,
      @NonNull TextView addToCartText, @NonNull TextView noNetworkText,
      @NonNull RecyclerView productList, @NonNull ProductToolbarBinding toolbar) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.imageZoomView = imageZoomView;
    this.addToCartText = addToCartText;
    this.noNetworkText = noNetworkText;
    this.productList = productList;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the CoordinatorLayout root rather than parent, and
    // with attachToParent true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductListBinding bind(@NonNull View rootView) {
    // The first required child view that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bottom_sheet;
      NestedScrollView bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.image_zoom_view;
      // findChildViewById is generic, so if the view with this ID is another class, the implicit
      // cast at this assignment throws ClassCastException instead of the missing-view error.
      ImageZoomView imageZoomView = ViewBindings.findChildViewById(rootView, id);
      if (imageZoomView == null) {
        break missingId;
      }

      id = R.id.product_list_add_to_cart;
      TextView addToCartText = ViewBindings.findChildViewById(rootView, id);
      if (addToCartText == null) {
        break missingId;
      }

      id = R.id.product_list_no_network_tv;
      TextView noNetworkText = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkText == null) {
        break missingId;
      }

      id = R.id.product_list_rv;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.widget_product_toolbar;
      // Fetched as a plain View, since ProductToolbarBinding.bind below turns it into the typed
      // toolbar binding; any exception that call raises leaves this method before the constructor.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ProductToolbarBinding binding_toolbar = ProductToolbarBinding.bind(toolbar);

      // The root cast comes last; a root other than a CoordinatorLayout throws ClassCastException
      // only once every child is found.
      return new FragmentProductListBinding((CoordinatorLayout) rootView, bottomSheet, imageZoomView,
          addToCartText, noNetworkText, productList, binding_toolbar);
    }
    // E.g. with product_list_rv absent, the earlier lookups succeed, id holds
    // R.id.product_list_rv, and the toolbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
