package catalog;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

/**
 * A row of the sub_shelves table: a sub-category (id "<sub id>_<shelf id>") of the shelf whose id
 * is shelveId, or a brand or artist link. Each shelf has one "all" link, id "0_<shelf id>".
 */
@Entity(tableName = "sub_shelves",
        foreignKeys = @ForeignKey(entity = LocalContentItem.class, parentColumns = "id", childColumns = "shelve_id"),
        indices = @Index("shelve_id"))
public class CategoryLink extends LocalContentItem {
    @ColumnInfo(name = "shelve_id")
    private String shelveId;

    public CategoryLink(@NonNull String id, int orderId, String name, String algoliaName, int nbArticles, String shelveId) {
        super(id, orderId, name, algoliaName, nbArticles);
        this.shelveId = shelveId;
    }

    public String getShelveId() {
        return shelveId;
    }

    @Override
    public boolean isParent() {
        return getId().equals("0_" + shelveId);
    }
}
