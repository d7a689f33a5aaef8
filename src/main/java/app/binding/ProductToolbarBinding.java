/*
 * Binds a product toolbar layout whose root is itself a Toolbar, exposing a back image, a filter
 * badge text, a filter text and a title text. There is no inflate method. Callers pass an already
 * inflated view to bind, which finds the four children or throws.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.Toolbar;

import com.laboutiqueofficielle.app.R;

public final class ProductToolbarBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * This is the same object as rootView, because bind casts the root rather than looking up a
   * child.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView filterBadgeText;

  @NonNull
  public final TextView filterText;

  @NonNull
  public final TextView titleText;

  private ProductToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull ImageView backImage, @NonNull TextView filterBadgeText,
      @NonNull TextView filterText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.backImage = backImage;
    this.filterBadgeText = filterBadgeText;
    this.filterText = filterText;
    this.titleText = titleText;
  }

  @NonNull
  public static ProductToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast happens before any lookup, so a root that is not a Toolbar throws
      // ClassCastException before any missing-id check.
      Toolbar toolbar = (Toolbar) rootView;

      // The first id assignment is here, since the toolbar needs none. A break from any later
      // lookup therefore always has id set.
      id = R.id.product_toolbar_back_iv;
      ImageView backImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.product_toolbar_filter_badge_tv;
      TextView filterBadgeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filterBadgeText == null) {
        break missingId;
      }

      id = R.id.product_toolbar_filter_tv;
      TextView filterText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      id = R.id.product_toolbar_title_tv;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ProductToolbarBinding((Toolbar) rootView, toolbar, backImage, filterBadgeText,
          filterText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
