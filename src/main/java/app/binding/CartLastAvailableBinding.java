package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Binding of the last-product banner that activity_main includes under the id
 * cart_last_available. The banner finds its own children, so only the root is bound.
 */
public final class CartLastAvailableBinding {
  @NonNull
  private final FrameLayout rootView;

  private CartLastAvailableBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartLastAvailableBinding bind(@NonNull View rootView) {
    return new CartLastAvailableBinding((FrameLayout) rootView);
  }
}
