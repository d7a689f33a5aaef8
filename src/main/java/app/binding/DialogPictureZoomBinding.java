/*
 * Gives typed access to the picture-zoom dialog layout: a close icon and a ViewPager of pictures
 * inside a RelativeLayout root. inflate builds dialog_picture_zoom and passes it to bind. bind
 * finds both children by ID and throws, naming the ID, if either is absent. getRoot returns the
 * root view that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBindings;

import com.laboutiqueofficielle.app.R;

public final class DialogPictureZoomBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ViewPager picturePager;

  private DialogPictureZoomBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeButton, @NonNull ViewPager picturePager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.picturePager = picturePager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPictureZoomBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params and makes inflate
    // return the layout root itself; when attachToParent is true the view is added by hand, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_picture_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPictureZoomBinding bind(@NonNull View rootView) {
    // The first required child view that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.dialog_picture_zoom_close_iv;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Reached only if the close icon was found; if both children are missing, only
      // dialog_picture_zoom_close_iv is reported.
      id = R.id.dialog_picture_zoom_vp;
      ViewPager picturePager = ViewBindings.findChildViewById(rootView, id);
      if (picturePager == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException, after both
      // lookups succeed.
      return new DialogPictureZoomBinding((RelativeLayout) rootView, closeButton, picturePager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
