/*
 * Orders category links from lowest to highest position by subtracting the second link's position
 * from the first.
 */
package app.shelve;

import catalog.CategoryLink;

import java.util.Comparator;

class ChildOrderComparator implements Comparator<CategoryLink> {

    ChildOrderComparator() {
        super();
    }

    @Override
    public int compare(CategoryLink c1, CategoryLink c2) {
        return c1.getPosition() - c2.getPosition();
    }
}
