/*
 * Binds the loader layout's root FrameLayout and its loader_image child so callers reach the image
 * without a lookup; bind must receive that layout's root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.laboutiqueofficielle.app.R;

/**
 * Binding of the loader layout that fragment_home includes under the id loader.
 */
public final class LoaderBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView loaderImage;

  private LoaderBinding(@NonNull FrameLayout rootView, @NonNull ImageView loaderImage) {
    this.rootView = rootView;
    this.loaderImage = loaderImage;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderBinding bind(@NonNull View rootView) {
    int id = R.id.loader_image;
    ImageView loaderImage = ViewBindings.findChildViewById(rootView, id);
    // A missing child fails at once with the id's resource name instead of leaving a null field.
    if (loaderImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires a FrameLayout root; any other root type throws ClassCastException.
    return new LoaderBinding((FrameLayout) rootView, loaderImage);
  }
}
