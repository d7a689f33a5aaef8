/*
 * Gives typed access to the children of an already inflated app-update dialog layout: two buttons
 * and three text views under a LinearLayout root. The static bind method is the only way to get an
 * instance. It looks up each child by ID in a fixed order and stops at the first one that is
 * absent, then throws with that ID's name. When all five are found, it casts the root and hands
 * every view to the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.laboutiqueofficielle.app.R;

public final class AppUpdateDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton laterButton;

  @NonNull
  public final MaterialButton updateButton;

  @NonNull
  public final AppCompatTextView subtitleFirst;

  @NonNull
  public final AppCompatTextView subtitleSecond;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so bind is the sole creator and every field is non-null once an instance exists.
   */
  private AppUpdateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton laterButton, @NonNull MaterialButton updateButton,
      @NonNull AppCompatTextView subtitleFirst, @NonNull AppCompatTextView subtitleSecond,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.laterButton = laterButton;
    this.updateButton = updateButton;
    this.subtitleFirst = subtitleFirst;
    this.subtitleSecond = subtitleSecond;
    this.title = title;
  }

  @NonNull
  public static AppUpdateDialogBinding bind(@NonNull View rootView) {
    // The first required child view that is missing is reported by its resource name.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id on the view that was
    // not found; e.g. with btn_later present but btn_update absent, the block exits with id ==
    // R.id.btn_update.
    missingId: {
      id = R.id.btn_later;
      MaterialButton laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.btn_update;
      MaterialButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.subtitle_first;
      AppCompatTextView subtitleFirst = ViewBindings.findChildViewById(rootView, id);
      if (subtitleFirst == null) {
        break missingId;
      }

      id = R.id.subtitle_second;
      AppCompatTextView subtitleSecond = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSecond == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after all five children are found; a root that is not a LinearLayout
      // throws ClassCastException instead of the missing-view error.
      return new AppUpdateDialogBinding((LinearLayout) rootView, laterButton, updateButton,
          subtitleFirst, subtitleSecond, title);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
