/*
 * Holds the basket lines in one list that getItems and getProductCart both return live, so callers
 * read and change the cart directly.
 */
package app.basket;

import java.util.ArrayList;
import java.util.List;

public class ItemCart {

    private List<BasketItem2> items;

    public ItemCart() {
        this.items = new ArrayList<BasketItem2>();
    }

    /**
     * Removes only the first line whose id, time and quantity all match; the break leaves the
     * for-each loop before its iterator moves on past the removal.
     */
    public void removeItem(BasketItem2 basketItem2) {
        for(BasketItem2 basket : items) {
            if(basket.getId() == basketItem2.getId()
                    && basket.getTime() == basketItem2.getTime()
                    && basket.getQuantity() == basketItem2.getQuantity()) {
                items.remove(basket);
                break;
            }
        }
    }

    public List<BasketItem2> getItems() { return items; }
    /** The cart's lines, as the cart screen's view model names them. */
    public List<BasketItem2> getProductCart() { return items; }
    public void setItems(List<BasketItem2> items) { this.items = items; }
}
