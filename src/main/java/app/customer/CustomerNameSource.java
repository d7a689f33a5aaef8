/*
 * Contract for holding a customer record and deriving its display name.
 */
package app.customer;

import lbo.sdkapifront.model.CustomerResponse;

public interface CustomerNameSource {
    String getDisplayName();
    CustomerResponse getCustomer();
    void setCustomer(CustomerResponse customer);
}
