package account;

import lbo.sdkapifront.model.Address;

/**
 * The signed-in customer's current delivery address: the one the basket is priced for and the
 * checkout starts from, changed when the customer picks, adds or makes default another address.
 */
public interface AccountManager {

    /** The current address, or null when none is chosen or nobody is signed in. */
    Address getAddress();

    void setAddress(Address address);

    /** A new address becomes the current one when none is chosen yet or when it is the default. */
    void addAddress(Address address);

    void updateDefaultAddress(Address address);

    /** The current address, read for the country it is in (its ISO code). */
    default Address getCountry() {
        return getAddress();
    }
}
