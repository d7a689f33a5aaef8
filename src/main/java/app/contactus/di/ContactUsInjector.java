/*
 * Static helpers that assign the translator and the view-model factory directly to fields of the
 * contact-us activity; injectPresenter sets the translator.
 */
package app.contactus.di;

import androidx.lifecycle.ViewModelProvider;

import app.translation.Translator;

import com.lanlevio.lbo.myaccount.contactus.ContactUsActivity;

public final class ContactUsInjector {

    public static void injectPresenter(ContactUsActivity object, Translator translationManager) {
        object.translationManager = translationManager;
    }

    public static void injectViewModelFactory(ContactUsActivity object, ViewModelProvider.Factory viewModelFactory) {
        object.viewModelFactory = viewModelFactory;
    }
}
