/*
 * Assigns dependencies straight into an AccountDeletionActivity's fields, one static method per
 * field, with no checks, so a second call overwrites the earlier value.
 */
package accountdeletion;

import androidx.lifecycle.ViewModelProvider;

import app.translation.Translator;

import com.lanlevio.lbo.accountdeletion.ui.AccountDeletionActivity;

public final class AccountDeletionInjector {
    public static void injectViewModelFactory(AccountDeletionActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectAnalytics(AccountDeletionActivity instance, Translator translationManager) {
        instance.translationManager = translationManager;
    }
}
