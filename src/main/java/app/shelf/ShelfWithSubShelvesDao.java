/*
 * Contract for observing all shelves grouped with their sub-shelves.
 */
package app.shelf;

import androidx.lifecycle.LiveData;

import catalog.CategoryGroup;

import java.util.List;

public interface ShelfWithSubShelvesDao {
    LiveData<List<CategoryGroup>> getShelvesWithSubShelves();
}
