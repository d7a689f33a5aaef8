/*
 * Maps a confirmation dialog's LinearLayout root to its yes button and title text, each found once
 * by id. Instances come only from bind, since the constructor is private.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.laboutiqueofficielle.app.R;

public final class ConfirmDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton yesButton;

  @NonNull
  public final TextView titleText;

  private ConfirmDialogBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton yesButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.yesButton = yesButton;
    this.titleText = titleText;
  }

  @NonNull
  public static ConfirmDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_yes, then title. The first null breaks out of this block, and
    // id, already set to that view's resource, is turned into its name for the error.
    missingId: {
      id = R.id.btn_yes;
      MaterialButton yesButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This cast assumes the root passed in is a LinearLayout.
      return new ConfirmDialogBinding((LinearLayout) rootView, yesButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
