package app.product.events;

/**
 * Handed to the product and promo cells when they are built; the cells call nothing on it.
 */
public interface ProductCellFactory {
}
