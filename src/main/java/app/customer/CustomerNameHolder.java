/*
 * Holds one customer record and builds a display name from it in "last first" order.
 */
package app.customer;

import lbo.sdkapifront.model.CustomerResponse;

public class CustomerNameHolder implements CustomerNameSource {
    private CustomerResponse customer;

    @Override
    public String getDisplayName() {
        // Needs setCustomer called with a non-null value first; a null name part prints as the
        // text "null".
        return String.format("%s %s", customer.getLastName(), customer.getFirstName());
    }

    @Override
    public CustomerResponse getCustomer() {
        return customer;
    }

    @Override
    public void setCustomer(CustomerResponse customer) {
        this.customer = customer;
    }
}
