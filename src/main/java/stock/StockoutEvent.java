package stock;

/**
 * Posted on the default EventBus when the basket is found to hold an item out of stock; the main
 * screen then shows the stock-out message.
 */
public class StockoutEvent {
    private final boolean stockout;

    public StockoutEvent(boolean stockout) {
        this.stockout = stockout;
    }

    public boolean isStockout() {
        return stockout;
    }
}
