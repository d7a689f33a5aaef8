/*
 * Contract for bulk-writing sub-shelf items and for clearing every stored sub-shelf.
 */
package app.shelf;

import catalog.CategoryLink;

import java.util.List;

public interface SubShelfDao {
    void insertSubShelves(List<CategoryLink> subShelves);

    void deleteAllSubShelves();
}
