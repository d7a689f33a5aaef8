package productlist;

/**
 * Posted sticky when a deep link opens a product list: the shelves tab shows the list of this
 * category (a SearchSort name) once it is ready.
 */
public class ShelveProductListEvent {
    private final String category;

    public ShelveProductListEvent(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }
}
