/*
 * Two constants, each holding a fixed string label set at declaration.
 */
package app.productlist;

public enum Category {
    ECO_FRIENDLY("eco-responsable"),
    EXCLUSIVITY("exclusivity");

    Category(String label) {
        this.label = label;
    }
    public final String label;
}
