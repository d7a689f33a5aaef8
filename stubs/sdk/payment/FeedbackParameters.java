// Stand-in for the HiPay Fullservice SDK's FeedbackParameters (HiPay is not served by a registry):
// the order a finished transaction belongs to.
package payment;

public class FeedbackParameters {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
