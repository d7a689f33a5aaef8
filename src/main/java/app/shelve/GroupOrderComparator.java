/*
 * Orders category groups from lowest to highest position, using the position of each group's own
 * category rather than of its links.
 */
package app.shelve;

import catalog.CategoryGroup;

import java.util.Comparator;

class GroupOrderComparator implements Comparator<CategoryGroup> {

    GroupOrderComparator() {
        super();
    }

    @Override
    public int compare(CategoryGroup c1, CategoryGroup c2) {
        return c1.getCategory().getPosition() - c2.getCategory().getPosition();
    }

}
