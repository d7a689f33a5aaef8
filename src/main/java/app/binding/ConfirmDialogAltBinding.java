/*
 * Holds typed references to the yes button and title text of a dialog laid out under a
 * LinearLayout root. The private constructor leaves bind as the sole entry point, which either
 * finds both views or throws.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.laboutiqueofficielle.app.R;

public final class ConfirmDialogAltBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton yesButton;

  @NonNull
  public final TextView titleText;

  private ConfirmDialogAltBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton yesButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.yesButton = yesButton;
    this.titleText = titleText;
  }

  @NonNull
  public static ConfirmDialogAltBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still naming the missing view, so the exception below
    // reports that resource name; for example, it reports title when btn_yes is found but title is
    // not.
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

      return new ConfirmDialogAltBinding((LinearLayout) rootView, yesButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
