/*
 * Binds a layout whose root LinearLayout is itself the only exposed view, so rootView and content
 * refer to the same object. bind does no child lookup; it rejects a null root and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.laboutiqueofficielle.app.R;

public final class DialogReturnOrderReasonSelectionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  private DialogReturnOrderReasonSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReturnOrderReasonSelectionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_return_order_reason_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReturnOrderReasonSelectionBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so this explicit check is what stops a null root; it
    // fails with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here, before the constructor
    // runs.
    LinearLayout content = (LinearLayout) rootView;

    return new DialogReturnOrderReasonSelectionBinding((LinearLayout) rootView, content);
  }
}
