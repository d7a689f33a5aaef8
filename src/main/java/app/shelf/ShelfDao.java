/*
 * Contract for bulk-writing shelf items and for clearing every stored shelf.
 */
package app.shelf;

import catalog.LocalContentItem;

import java.util.List;

public interface ShelfDao {
    void insertShelves(List<LocalContentItem> shelves);

    void deleteAllShelves();
}
