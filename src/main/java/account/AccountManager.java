package account;

import lbo.sdkapifront.model.Address;

/**
 * The signed-in customer's address in force: its country is the basket's and the delivery's
 * country. Null for a guest, or until it is known.
 */
public interface AccountManager {
    Address getAddress();

    /** The address chosen for this order, which then stands in force. */
    void setAddress(Address address);

    /** A new address the server keeps as the default one. */
    void addAddress(Address address);

    /** An existing address made the default one. */
    void updateDefaultAddress(Address address);
}
