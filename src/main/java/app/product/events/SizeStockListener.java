/*
 * Callback that reports one size label with its product size id and stock count.
 */
package app.product.events;

public interface SizeStockListener {
    void onSizeStock(String size, long productSizeId, int stock);
}
