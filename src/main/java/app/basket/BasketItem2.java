/*
 * Holds one basket line: id, name, creation time and quantity come from the constructor. Only the
 * quantity and the product can change later, and the product stays null until setProduct is
 * called.
 */
package app.basket;

import com.lanlevio.lbo.product.model.ProductLbo;

public class BasketItem2 {

    private long id;
    private long time;
    private String name;
    private int quantity;
    private ProductLbo product;

    /**
     * The arguments run id, name, time, quantity, which differs from the order of the fields.
     */
    public BasketItem2(long id, String name, long time, int quantity) {
        this.id = id;
        this.name = name;
        this.quantity = quantity;
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public ProductLbo getProduct() {
        return product;
    }

    public long getTime() {
        return time;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getName() {
        return name;
    }

    public void setProduct(ProductLbo product) {
        this.product = product;
    }

    public void setQuantity(int i) {
        this.quantity = i;
    }
}
