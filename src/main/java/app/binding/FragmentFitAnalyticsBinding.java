/*
 * Binds the fit-analytics fragment layout, whose only required child is a WebView inside a
 * ConstraintLayout root. inflate creates fragment_fit_analytics and hands it to bind. bind either
 * returns a binding holding both views or throws, naming fit_analytics_web_view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.laboutiqueofficielle.app.R;

public final class FragmentFitAnalyticsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView fitAnalyticsWebView;

  private FragmentFitAnalyticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView fitAnalyticsWebView) {
    this.rootView = rootView;
    this.fitAnalyticsWebView = fitAnalyticsWebView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFitAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than parent; bind
    // must receive the ConstraintLayout root, and a true attachToParent then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_fit_analytics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFitAnalyticsBinding bind(@NonNull View rootView) {
    // A missing required child view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.fit_analytics_web_view;
      WebView fitAnalyticsWebView = ViewBindings.findChildViewById(rootView, id);
      if (fitAnalyticsWebView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; otherwise the cast throws ClassCastException after
      // the WebView is found.
      return new FragmentFitAnalyticsBinding((ConstraintLayout) rootView, fitAnalyticsWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
