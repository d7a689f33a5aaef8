/*
 * Provider that builds a fresh ContactUsViewModel from five other providers. It resolves them one
 * by one inside get, which is the only place the view model is created. The constructor and create
 * only store the providers, so every dependency is fetched lazily for each new view model.
 */
package app.contactus.di;

import app.di2.SessionManager2;
import app.order.data.OrderRepository;
import app.util.IoDispatcherHolder;

import contact.ContactRepository;
import account.repository.AccountDataSource;

import com.lanlevio.lbo.myaccount.contactus.ContactUsViewModel;

import javax.inject.Provider;

public final class ContactUsPresenterFactory implements Provider<ContactUsViewModel> {

    private final Provider<ContactRepository> accountService;

    private final Provider<SessionManager2> settingsStore;

    private final Provider<AccountDataSource> userRepository;

    private final Provider<OrderRepository> contactRepository;

    private final Provider<IoDispatcherHolder> mailer;

    /**
     * Stores the providers without calling them, so building the factory does no work and cannot
     * fail on a missing dependency.
     */
    public ContactUsPresenterFactory(Provider<ContactRepository> accountService, Provider<SessionManager2> settingsStore, Provider<AccountDataSource> userRepository, Provider<OrderRepository> contactRepository, Provider<IoDispatcherHolder> mailer) {
        this.accountService = accountService;
        this.settingsStore = settingsStore;
        this.userRepository = userRepository;
        this.contactRepository = contactRepository;
        this.mailer = mailer;
    }

    /**
     * Static shortcut that forwards its arguments unchanged to the constructor in the same order.
     */
    public static ContactUsPresenterFactory create(Provider<ContactRepository> accountService, Provider<SessionManager2> settingsStore, Provider<AccountDataSource> userRepository, Provider<OrderRepository> contactRepository, Provider<IoDispatcherHolder> mailer) {
        return new ContactUsPresenterFactory(accountService, settingsStore, userRepository, contactRepository, mailer);
    }

    @Override
    public ContactUsViewModel get() {
        // Order must match the ContactUsViewModel constructor: contact repository, session manager,
        // account data source, order repository, IO dispatcher holder. Field names do not describe
        // these types; follow the declared types instead.
        return new ContactUsViewModel(accountService.get(), settingsStore.get(), userRepository.get(), contactRepository.get(), mailer.get());
    }
}
