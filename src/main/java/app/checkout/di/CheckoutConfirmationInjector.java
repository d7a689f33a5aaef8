/*
 * Static helpers that write dependencies straight into the activity's fields; injectPresenter
 * actually assigns the preference store, not a presenter, so the fields must stay reachable from
 * this package.
 */
package app.checkout.di;

import androidx.lifecycle.ViewModelProvider;

import app.di2.PreferenceStore;

import com.lanlevio.lbo.checkout.confirmation.CheckoutConfirmationActivity;

public final class CheckoutConfirmationInjector {

    public static void injectPresenter(CheckoutConfirmationActivity object, PreferenceStore sharedPreferencesManager) {
        object.sharedPreferencesManager = sharedPreferencesManager;
    }

    public static void injectViewModelFactory(CheckoutConfirmationActivity object, ViewModelProvider.Factory viewModelFactory) {
        object.viewModelFactory = viewModelFactory;
    }
}
