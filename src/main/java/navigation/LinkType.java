/*
 * Fixed set of link categories, from HOME to UNHANDLED_URL, with no fields or behaviour.
 */
package navigation;

public enum LinkType {
    HOME, CART, WISHLIST, ORDERS, ORDER_DETAIL, COUPONS, PRODUCT_LIST, PRODUCT_CARD, TYPE_LISTING, TYPE_OTHER, UNHANDLED_URL
}
