/*
 * Binds the image zoom view: a ConstraintLayout root holding a background view and a
 * ShapeableImageView. inflate creates the tree from view_image_zoom and delegates to bind, which
 * looks up both children and throws if either is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.laboutiqueofficielle.app.R;

public final class ImageZoomBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View zoomBackgroundView;

  @NonNull
  public final ShapeableImageView zoomImage;

  private ImageZoomBinding(@NonNull ConstraintLayout rootView, @NonNull View zoomBackgroundView,
      @NonNull ShapeableImageView zoomImage) {
    this.rootView = rootView;
    this.zoomBackgroundView = zoomBackgroundView;
    this.zoomImage = zoomImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageZoomBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent may be null when attachToParent is false, because with attach false the inflater uses
    // parent only for layout params. Attachment, when requested, is done by the addView call
    // below.
    View root = inflater.inflate(R.layout.view_image_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageZoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.zoom_background_v;
      // The background is kept as a plain View, so no cast is needed and any view type with this
      // id is accepted.
      View zoomBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (zoomBackgroundView == null) {
        break missingId;
      }

      id = R.id.zoom_iv;
      ShapeableImageView zoomImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (zoomImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ImageZoomBinding((ConstraintLayout) rootView, zoomBackgroundView, zoomImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
