/*
 * Binds the size-selection dialog, holding a RecyclerView of sizes and a title TextView under a
 * FrameLayout root. inflate builds dialog_fragment_size_selection and calls bind. bind finds the
 * list, then the title, and throws with the resource name of whichever is absent first. getRoot
 * returns the FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.laboutiqueofficielle.app.R;

public final class DialogSizeSelectionBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView sizeContentList;

  @NonNull
  public final TextView sizeTitle;

  private DialogSizeSelectionBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView sizeContentList, @NonNull TextView sizeTitle) {
    this.rootView = rootView;
    this.sizeContentList = sizeContentList;
    this.sizeTitle = sizeTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSizeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // adding it; the explicit addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_size_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSizeSelectionBinding bind(@NonNull View rootView) {
    // The first required child view that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.dialog_size_content_rv;
      RecyclerView sizeContentList = ViewBindings.findChildViewById(rootView, id);
      if (sizeContentList == null) {
        break missingId;
      }

      // Reached only after the list was found; if both children are missing, only
      // dialog_size_content_rv is reported, because the block exits on the first failure.
      id = R.id.dialog_size_title_tv;
      TextView sizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (sizeTitle == null) {
        break missingId;
      }

      // The FrameLayout cast comes after both lookups, so a wrong root type throws
      // ClassCastException only when both children exist.
      return new DialogSizeSelectionBinding((FrameLayout) rootView, sizeContentList, sizeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
