/*
 * Binds the return-conditions dialog layout, exposing an accept button, a WebView for the content,
 * a loading ProgressBar and the ConstraintLayout that wraps the WebView. inflate creates the
 * layout from dialog_fragment_return_conditions and delegates to bind. bind resolves the four
 * children in order and throws, naming the first absent ID. A complete set goes to the private
 * constructor together with the root cast to ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.laboutiqueofficielle.app.R;

public final class DialogReturnConditionsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final WebView contentWebView;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * Bound from R.id.webview_layout; this is a child ConstraintLayout, a different object from
   * rootView even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout webviewLayout;

  private DialogReturnConditionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button acceptButton, @NonNull WebView contentWebView,
      @NonNull ProgressBar loadingProgress, @NonNull ConstraintLayout webviewLayout) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.contentWebView = contentWebView;
    this.loadingProgress = loadingProgress;
    this.webviewLayout = webviewLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReturnConditionsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than parent, which is what
    // bind needs; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_fragment_return_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReturnConditionsBinding bind(@NonNull View rootView) {
    // The first required child view that is missing is reported by its resource name.
    int id;
    missingId: {
      // Order matters only for the error: with accept_btn and content_wv present but pb_loading
      // absent, id ends as R.id.pb_loading and that name appears in the message.
      id = R.id.accept_btn;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.content_wv;
      WebView contentWebView = ViewBindings.findChildViewById(rootView, id);
      if (contentWebView == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.webview_layout;
      ConstraintLayout webviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (webviewLayout == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type surfaces only when every child exists.
      return new DialogReturnConditionsBinding((ConstraintLayout) rootView, acceptButton,
          contentWebView, loadingProgress, webviewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
