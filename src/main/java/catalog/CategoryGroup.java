package catalog;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

/**
 * One shelf with its sub_shelves rows (those whose shelve_id is the shelf id).
 */
public class CategoryGroup {
    @Embedded
    public LocalContentItem shelf;

    @Relation(parentColumn = "id", entityColumn = "shelve_id")
    public List<CategoryLink> subShelves;

    public LocalContentItem getCategory() {
        return shelf;
    }

    public List<CategoryLink> getLinks() {
        return subShelves;
    }
}
