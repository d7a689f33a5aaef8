/*
 * Binds the store onboarding screen. Under a ConstraintLayout root it finds a TextView, two
 * Buttons, a ProgressBar, an ImageView and a RecyclerView. inflate creates the tree from
 * activity_onboard_store and passes it to bind. bind checks all six children in order and, if any
 * lookup fails, throws naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.laboutiqueofficielle.app.R;

public final class OnboardStoreBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chooseStoreText;

  @NonNull
  public final Button continueButton;

  /**
   * This view is looked up under the id loading_iv but cast to ProgressBar, so the layout must
   * declare a ProgressBar or subclass with that id, or bind throws ClassCastException.
   */
  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final ImageView loadingLogo;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final RecyclerView storeListRecycler;

  private OnboardStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chooseStoreText, @NonNull Button continueButton,
      @NonNull ProgressBar loadingProgress, @NonNull ImageView loadingLogo,
      @NonNull Button retryButton, @NonNull RecyclerView storeListRecycler) {
    this.rootView = rootView;
    this.chooseStoreText = chooseStoreText;
    this.continueButton = continueButton;
    this.loadingProgress = loadingProgress;
    this.loadingLogo = loadingLogo;
    this.retryButton = retryButton;
    this.storeListRecycler = storeListRecycler;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, addView is never reached with a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardStoreBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation always leaves the view detached. A true attachToParent is honoured by the explicit
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_onboard_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardStoreBinding bind(@NonNull View rootView) {
    int id;
    // The block exits on the first null lookup with id pointing at that view; for example, it
    // reports continue_btn if the TextView was found but the continue button was not.
    missingId: {
      id = R.id.choose_store_tv;
      TextView chooseStoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chooseStoreText == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      Button continueButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.loading_iv;
      ProgressBar loadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loading_logo_iv;
      ImageView loadingLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (loadingLogo == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      Button retryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.store_list_rv;
      RecyclerView storeListRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (storeListRecycler == null) {
        break missingId;
      }

      // This line is reached only when all six lookups succeeded, and the root cast expects a
      // ConstraintLayout.
      return new OnboardStoreBinding((ConstraintLayout) rootView, chooseStoreText, continueButton,
          loadingProgress, loadingLogo, retryButton, storeListRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
