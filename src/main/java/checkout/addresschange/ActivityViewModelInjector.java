package checkout.addresschange;

import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.lbo.checkout.addresschange.CheckoutAddressChangeActivity;

/**
 * Sets the injected fields of {@link CheckoutAddressChangeActivity}.
 */
public final class ActivityViewModelInjector {

  /** Sets field value for {@link CheckoutAddressChangeActivity#viewModelFactory}. */
  public static void injectViewModelFactory(
          CheckoutAddressChangeActivity instance, ViewModelProvider.Factory viewModelFactory) {
    // The activity's viewModelFactory field is assigned directly, so it cannot be private. This
    // must run before the activity first uses the factory.
    instance.viewModelFactory = viewModelFactory;
  }
}
