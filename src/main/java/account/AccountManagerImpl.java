package account;

import com.lanlevio.lbo.base.ApiCallbackWrapper;
import com.lanlevio.lbo.base.Callback;
import com.lanlevio.lbo.base.ErrorResponseList;

import java.util.List;

import app.datasource.AccountDataSource;
import app.di2.SessionManager2;
import lbo.sdkapifront.model.Address;

public class AccountManagerImpl implements AccountManager {
    private Address address;

    /**
     * A customer already signed in at start gets the default address of their account; until it
     * arrives, and for a guest, there is none.
     */
    public AccountManagerImpl(AccountDataSource accountDataSource, SessionManager2 sessionManager) {
        if (sessionManager.isLoggedIn()) {
            accountDataSource.getAddresses(new ApiCallbackWrapper<>(new Callback<List<Address>>() {
                @Override
                public void ok(List<Address> addresses) {
                    for (Address candidate : addresses) {
                        if (Boolean.TRUE.equals(candidate.getDefault())) {
                            address = candidate;
                        }
                    }
                }

                @Override
                public void nok(ErrorResponseList errors) {
                }
            }));
        }
    }

    @Override
    public Address getAddress() {
        return address;
    }

    @Override
    public void setAddress(Address address) {
        this.address = address;
    }

    @Override
    public void addAddress(Address address) {
        this.address = address;
    }

    @Override
    public void updateDefaultAddress(Address address) {
        this.address = address;
    }
}
