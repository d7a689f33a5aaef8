/*
 * Gives typed access to a two-button confirmation dialog: the no button, the yes button and the
 * title text under a LinearLayout root. bind looks up each view by id in a fixed order and returns
 * the binding only if all three exist; otherwise it throws.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.laboutiqueofficielle.app.R;

public final class ConfirmNoYesDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton noButton;

  @NonNull
  public final MaterialButton yesButton;

  @NonNull
  public final TextView titleText;

  private ConfirmNoYesDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton noButton, @NonNull MaterialButton yesButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.noButton = noButton;
    this.yesButton = yesButton;
    this.titleText = titleText;
  }

  @NonNull
  public static ConfirmNoYesDialogBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the message: if btn_no and btn_yes are both absent, the break at btn_no
    // fires first and only that id is reported.
    missingId: {
      id = R.id.btn_no;
      MaterialButton noButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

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

      // The root itself is cast rather than searched, so it must be a LinearLayout.
      return new ConfirmNoYesDialogBinding((LinearLayout) rootView, noButton, yesButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
