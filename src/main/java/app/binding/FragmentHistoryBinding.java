/*
 * Binds the history fragment layout: a clear TextView, a label and a RecyclerView of entries under
 * a LinearLayout root. inflate builds fragment_history and delegates to bind. bind looks up the
 * three children in a fixed order. It either constructs the binding or throws, naming the first ID
 * not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.laboutiqueofficielle.app.R;

public final class FragmentHistoryBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.header_history_clear_tv; the ID differs from the field name, so search the
   * layout by that ID when changing it.
   */
  @NonNull
  public final TextView historyClearButton;

  @NonNull
  public final TextView historyLabel;

  @NonNull
  public final RecyclerView historyList;

  private FragmentHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView historyClearButton, @NonNull TextView historyLabel,
      @NonNull RecyclerView historyList) {
    this.rootView = rootView;
    this.historyClearButton = historyClearButton;
    this.historyLabel = historyLabel;
    this.historyList = historyList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns root itself, and attaching afterwards keeps
    // root, not parent, as bind's argument; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // The first required child view that is missing is reported by its resource name.
    int id;
    // Trace: if header_history_clear_tv and history_label_tv exist but history_rv does not, id is
    // R.id.history_rv when the block breaks, and the message carries its resource name.
    missingId: {
      id = R.id.header_history_clear_tv;
      TextView historyClearButton = ViewBindings.findChildViewById(rootView, id);
      if (historyClearButton == null) {
        break missingId;
      }

      id = R.id.history_label_tv;
      TextView historyLabel = ViewBindings.findChildViewById(rootView, id);
      if (historyLabel == null) {
        break missingId;
      }

      id = R.id.history_rv;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      return new FragmentHistoryBinding((LinearLayout) rootView, historyClearButton, historyLabel,
          historyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
