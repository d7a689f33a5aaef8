/*
 * Pairs a size name with whether it is available, defaulting to an empty name and false;
 * WidgetOptions.toJson turns each pair into one name-to-boolean entry.
 */
package widget;

public class ManufacturedSize{
    protected String name;
    protected boolean available;

    public ManufacturedSize(){
        name = "";
        available = false;
    }

    public ManufacturedSize(String name, boolean available) {
        this.name = name;
        this.available = available;
    }
}
