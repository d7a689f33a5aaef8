/*
 * Holds the order being built during checkout: a CheckoutOrderV2 made from placeholder basket,
 * carrier and payment, plus a separate billing address and shipping quote. Delivery goes either to
 * a shipping address or to a relay point, and setting one clears the other. Vouchers and credits
 * build up in the order and are subtracted, together with the shipping fee added, in
 * getRemainingAmount. reset rebuilds the order from the placeholders created at construction and
 * drops the basket, discounts and addresses set since.
 */
package checkout2;

import com.lanlevio.lbo.model.PaymentUI;

import java.time.OffsetDateTime;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lbo.sdkapifront.model.Address;
import lbo.sdkapifront.model.Basket;
import lbo.sdkapifront.model.BasketItem;
import lbo.sdkapifront.model.CheckoutCarrierV2;
import lbo.sdkapifront.model.CheckoutOrderV2;
import lbo.sdkapifront.model.Credit;
import lbo.sdkapifront.model.Money;
import lbo.sdkapifront.model.Payment;
import lbo.sdkapifront.model.RelayPointResponse;
import lbo.sdkapifront.model.ShippingDeliveryDate;
import lbo.sdkapifront.model.ShippingResponse;
import lbo.sdkapifront.model.Voucher;

public class CheckoutState {

    private Basket basket;

    private CheckoutCarrierV2 carrier;

    private Address billingAddress;

    private Payment payment;

    private CheckoutOrderV2 order;

    private ShippingResponse shippingResponse;

    /**
     * Placeholders use -1 ids and amounts, an empty FR basket and EUR money, so the order and its
     * basket, carrier and payment exist before real data arrives.
     */
    public CheckoutState() {
        shippingResponse = new ShippingResponse(-1L,"","", "", new ShippingDeliveryDate(OffsetDateTime.now(), OffsetDateTime.now()), new Money(-1, "EUR"));
        basket = new Basket(Collections.emptyList(), "FR", 2, null, null, 0F,0F,0F,null);
        carrier = new CheckoutCarrierV2(OffsetDateTime.now(), OffsetDateTime.now(),-1, new Money(-1, "EUR"));
        payment = new Payment(-1L, null, null, null, null, null, null);
        resetOrder();
    }

    /**
     * Sets the placeholder carrier's id back to -1, since setRelayPoint may have changed it. It
     * then builds a fresh order around the construction-time basket, carrier and payment and
     * clears the billing address and shipping quote.
     */
    private void resetOrder() {
        carrier.setCarrierId(-1);
        order = new CheckoutOrderV2(basket, carrier, payment, 0f, 2, null, null, null, null, null, null, null);
        billingAddress = null;
        shippingResponse = new ShippingResponse(-1L,"","", "", new ShippingDeliveryDate(OffsetDateTime.now(), OffsetDateTime.now()), new Money(-1, "EUR"));
    }


    /**
     * Clears any relay point first so the two delivery modes stay exclusive.
     */
    public void setDeliveryAddress(Address deliveryAddress) {
        order.setRelayPoint(null);
        order.setShippingAddress(deliveryAddress );
    }

    public void setBillingAddress(Address billingAddress) {
        this.billingAddress = billingAddress;
    }

    public void addCredit(Credit credit) {

        // Creates the list when the order has none and stores it back; later adds reuse the same
        // list.
        List<Credit> credits = order.getCredits();
        if (credits == null) {
            credits = new ArrayList<>();
        }
        credits.add(credit);
        order.setCredits(credits);

    }

    public void addVoucher(Voucher voucher) {

        List<Voucher> vouchers = order.getVouchers();
        if (vouchers == null) {
            vouchers = new ArrayList<>();
        }
        vouchers.add(voucher);
        order.setVouchers(vouchers);
    }

    /**
     * Adds the shipping fee to the basket price and subtracts all discounts, then floors at zero
     * and rounds half up to two decimals. The shipping amount is divided by 100: basket 50.00,
     * shipping 499 and a 10.00 voucher give 44.99. With no basket price the result is 0.
     */
    public double getRemainingAmount() {

        double remainingAmount = 0;

        if (getBasket().getPrice() != null) {
            double shippingFees = getShippingResponse().getPrice() == null ? 0 : Float.valueOf(getShippingResponse().getPrice().getAmount()) / 100f;

            double discount = getDiscountTotal();

            remainingAmount = getBasket().getPrice() + shippingFees - discount;
        }

        if (remainingAmount < 0) remainingAmount = 0;

        final BigDecimal bd = new BigDecimal(remainingAmount).setScale(2, RoundingMode.HALF_UP);
        remainingAmount = bd.doubleValue();


        return remainingAmount;
    }

    /**
     * Sums voucher and credit amounts and skips null amounts; returns 0 when both lists are
     * absent.
     */
    public double getDiscountTotal() {
        List<Voucher> vouchers = order.getVouchers();
        List<Credit> credits = order.getCredits();

        double discount = 0;

        if (vouchers != null) {
            for (Voucher voucher : vouchers) {
                if (voucher.getAmount() != null)    discount += voucher.getAmount();
            }
        }

        if (credits != null) {
            for (Credit credit : credits) {
                if (credit.getAmount() != null) discount += credit.getAmount();
            }
        }
        return discount;
    }

    public void reset() {
        resetOrder();
    }

    /**
     * Drops all vouchers and credits and puts the construction-time placeholder payment back,
     * undoing setPayment.
     */
    public void clearDiscounts() {
        order.setVouchers(null);
        order.setCredits(null);
        order.setPayment(payment);
    }

    public Basket getBasket() {
        return order.getBasket();
    }

    public CheckoutCarrierV2 getCarrier() {
        return order.getCarrier();
    }

    public CheckoutOrderV2 getOrder() {
        return order;
    }


    /**
     * Prefers the shipping address's country, then the relay point's, and falls back to FR when
     * neither is set.
     */
    public String getCountryCode2() {
        if (getShippingAddress() != null) {
            return getShippingAddress().getCountryIsoCode2();
        }
        if (getRelayPoint() != null) {
            return getRelayPoint().getAddress().getCountryCode();
        }
        return "FR";
    }

    /**
     * Null when there is no basket or the basket has no price.
     */
    public Double getBasketPrice() {
        if (getBasket() != null) {
            if (getBasket().getPrice() != null) {
                return Double.valueOf(getBasket().getPrice());
            }
        }

        return null;
    }

    public List<Long> getProductIds() {
        List<Long> productIds = new ArrayList<>();
        for (BasketItem basketItem : getBasket().getBasketItems()) {
            productIds.add(Long.valueOf(basketItem.getProductId()));
        }
        return productIds;
    }

    public String getPromotionCode() {
        if (getBasket() != null && getBasket().getBasketPromotion() != null) return order.getBasket().getBasketPromotion().getCode();

        return null;
    }

    public RelayPointResponse getRelayPoint() {
        return order.getRelayPoint();
    }

    public ShippingResponse getShippingResponse() {
        return shippingResponse;
    }

    public Address getShippingAddress() {
        return order.getShippingAddress();
    }

    public Address getBillingAddress() {
        return this.billingAddress;
    }

    /**
     * Drops any fraction through intValue before widening to long, e.g. 2.7 gives 2.
     */
    public Long getWeight2() {
        if (getBasket() != null && getBasket().getWeight() != null) {
            return (long) getBasket().getWeight().intValue();
        }
        return null;
    }

    /**
     * Removes by equality from the existing list; does nothing when the order has no list.
     */
    public void removeCredit(Credit credit) {
        if (order.getCredits() != null) order.getCredits().remove(credit);
    }

    public void removeVoucher(Voucher voucher) {
        if (order.getVouchers() != null) order.getVouchers().remove(voucher);
    }

    public void setBasket(Basket basket) {
        order.setBasket(basket);
    }

    public void setCarrier(CheckoutCarrierV2 carrier) {
        order.setCarrier(carrier);
    }

    /**
     * A null payment leaves the current payment in place.
     */
    public void setPayment(PaymentUI payment) {
        if (payment != null) order.setPayment(payment.mapToPayment());
    }

    /**
     * Changes the id on whatever carrier object the order holds, including the construction-time
     * placeholder, which resetOrder later sets back to -1.
     */
    public void setRelayPoint(RelayPointResponse relayPointResponse) {
        order.setShippingAddress(null);
        order.setRelayPoint(relayPointResponse);
        // get the carrier_id of the relay point and update the carrier
        getCarrier().setCarrierId((int) relayPointResponse.getCarrierId());
    }

    public void setShippingResponse(ShippingResponse shippingResponse) {
        this.shippingResponse = shippingResponse;
    }
}
