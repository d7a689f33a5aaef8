/*
 * A Parcelable search value whose text and id lists can be set after construction. Several getters
 * read the same field under different names. writeToParcel and the Parcel constructor must handle
 * the fields in the same order: text, id, productsNumber, then the category, brand, artist and
 * range lists.
 */
package search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A search the user asked for: a typed text (id -1) or an auto-suggestion, which also carries the
 * ids of the categories, brands, artists and ranges it stands for (null when it has none).
 */
public class SearchQuery implements Parcelable {
    private String text;
    private long id;
    private int productsNumber;
    private List<String> categoryIds;
    private List<String> brandIds;
    private List<String> artistIds;
    private List<String> rangeIds;

    /**
     * All fields stay at their defaults: text and the lists are null, and id and productsNumber
     * are 0.
     */
    public SearchQuery() {
    }

    /**
     * productsNumber is not a parameter here; it stays 0 until setProductsNumber is called. id has
     * no setter, so it is fixed from this point.
     */
    public SearchQuery(String text, long id, List<String> categoryIds, List<String> brandIds,
                       List<String> artistIds, List<String> rangeIds) {
        this.text = text;
        this.id = id;
        this.categoryIds = categoryIds;
        this.brandIds = brandIds;
        this.artistIds = artistIds;
        this.rangeIds = rangeIds;
    }

    /**
     * getQuery, getTitle and getSearchText all return the same text field.
     */
    public String getQuery() {
        return text;
    }

    public String getTitle() {
        return text;
    }

    public String getSearchText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getId() {
        return id;
    }

    public int getProductsNumber() {
        return productsNumber;
    }

    public void setProductsNumber(int productsNumber) {
        this.productsNumber = productsNumber;
    }

    /**
     * Returns the whole list, which may be null, not a single id.
     */
    public List<String> getCategoryId() {
        return categoryIds;
    }

    public void setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public List<String> getBrandId() {
        return brandIds;
    }

    public List<String> getBrands() {
        return brandIds;
    }

    public void setBrandIds(List<String> brandIds) {
        this.brandIds = brandIds;
    }

    public List<String> getArtistId() {
        return artistIds;
    }

    public List<String> getArtists() {
        return artistIds;
    }

    public void setArtistIds(List<String> artistIds) {
        this.artistIds = artistIds;
    }

    public List<String> getRangeId() {
        return rangeIds;
    }

    public List<String> getRange() {
        return rangeIds;
    }

    public void setRangeIds(List<String> rangeIds) {
        this.rangeIds = rangeIds;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(text);
        parcel.writeLong(id);
        parcel.writeInt(productsNumber);
        // writeStringList writes a null list as a length of -1, and createStringArrayList turns
        // that back into null, so a missing list stays null after the round trip rather than
        // becoming empty.
        parcel.writeStringList(categoryIds);
        parcel.writeStringList(brandIds);
        parcel.writeStringList(artistIds);
        parcel.writeStringList(rangeIds);
    }

    /**
     * Must read in exactly the order writeToParcel writes; a swapped pair would put values into
     * the wrong fields.
     */
    protected SearchQuery(Parcel in) {
        text = in.readString();
        id = in.readLong();
        productsNumber = in.readInt();
        categoryIds = in.createStringArrayList();
        brandIds = in.createStringArrayList();
        artistIds = in.createStringArrayList();
        rangeIds = in.createStringArrayList();
    }

    /**
     * Parcelable requires this CREATOR field to rebuild instances, for example when the query is
     * read back from a Bundle.
     */
    public static final Creator<SearchQuery> CREATOR = new Creator<SearchQuery>() {
        @Override
        public SearchQuery createFromParcel(Parcel in) {
            return new SearchQuery(in);
        }

        @Override
        public SearchQuery[] newArray(int size) {
            return new SearchQuery[size];
        }
    };
}
