/*
 * Writes dependencies straight into fields of AddressFormActivity, one sets its
 * ViewModelProvider.Factory and the other its Translator, so both fields must be reachable from
 * this package.
 */
package address.form;

import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.lbo.address.AddressFormActivity;

import app.translation.Translator;

public final class AddressFormInjector {
    public static void injectViewModelFactory(AddressFormActivity activity, ViewModelProvider.Factory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }

    public static void injectFormComponent(AddressFormActivity activity, Translator translator) {
        activity.translationManager = translator;
    }
}
