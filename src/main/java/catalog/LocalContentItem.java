package catalog;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of the shelves table: one top-level category, or a brand or artist in the brand and artist
 * lists. algoliaName is the raw facet value the item was parsed from, used as the filter value.
 */
@Entity(tableName = "shelves")
public class LocalContentItem {
    @PrimaryKey
    @NonNull
    private String id;
    private int orderId;
    private String name;
    private String algoliaName;
    private int nbArticles;

    public LocalContentItem(@NonNull String id, int orderId, String name, String algoliaName, int nbArticles) {
        this.id = id;
        this.orderId = orderId;
        this.name = name;
        this.algoliaName = algoliaName;
        this.nbArticles = nbArticles;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getName() {
        return name;
    }

    public String getAlgoliaName() {
        return algoliaName;
    }

    public int getNbArticles() {
        return nbArticles;
    }

    /** The display order, the same as orderId. */
    public int getPosition() {
        return orderId;
    }

    /** The facet value, the same as algoliaName. */
    public String getData() {
        return algoliaName;
    }

    /** The value a filter on this item selects, the same as algoliaName. */
    public String getFacetValue() {
        return algoliaName;
    }

    /** The number of products, the same as nbArticles. */
    public int getNbProduct() {
        return nbArticles;
    }

    /** True for the "all" entry of a category group; a shelf never is one. */
    public boolean isParent() {
        return false;
    }

    public boolean isAll() {
        return isParent();
    }
}
