package address.form;

import androidx.lifecycle.w0_2;

import com.lanlevio.lbo.address.AddressFormActivity;

import app.translation.Translator;

/**
 * Writes straight into the activity's fields, so those fields must stay visible to this package.
 */
public final class AddressFormInjector {
    public static void injectViewModelFactory(AddressFormActivity activity, w0_2.c_2 viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }

    /**
     * Sets only translationManager.
     */
    public static void injectFormComponent(AddressFormActivity activity, Translator translator) {
        activity.translationManager = translator;
    }
}
