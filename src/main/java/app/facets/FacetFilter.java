/*
 * Holds the filter state of a product search: for each facet, a live selection list and the
 * defaults supplied at construction, plus price and promo bounds and a few plain counters. The
 * constructor routes every default through its setter, and each default setter both records the
 * default and merges it into the live list (or, for the int bounds, overwrites the bound when
 * non-zero), so a new object's selection already holds its defaults. That merging depends on the
 * instance initializer having created the live lists first. Plain setters replace a list outright
 * and getters hand back the stored reference, so callers share and can mutate the state directly.
 * countActiveFilters later compares the live lists with the recorded defaults to report how many
 * facets differ from them.
 */
package app.facets;

import search.SearchQuery;
import app.shelf2.ShelfFacetMapper;
import sort.SortOrder;

import java.util.ArrayList;
import java.util.List;

public class FacetFilter {

    /**
     * Every list argument and every String default must be non-null, because each setter calls
     * isEmpty on it and a null would throw NullPointerException here; an empty string or empty
     * list records the default but adds nothing. Call order fixes list order: a brand default "x"
     * followed by deeplink ["y", "z"] leaves brand as [x, y, z]. Gender, size, color, range and
     * material take only a deeplink list, with no single String default.
     */
    public FacetFilter(String facetBrandDefault,
                       List<String> facetBrandDefaultDeeplink,
                       String facetArtistDefault,
                       List<String> facetArtistDefaultDeeplink,
                       String facetProductTypeDefault,
                       List<String> facetProductTypeDefaultDeeplink,
                       List<String> facetGenderDefaultDeeplink,
                       List<String> facetSizeDefaultDeeplink,
                       List<String> facetColorDefaultDeeplink,
                       List<String> facetRangeDefaultDeeplink,
                       List<String> facetMaterialDefaultDeeplink,
                       int facetPriceMinDefaultDeeplink,
                       int facetPriceMaxDefaultDeeplink,
                       int facetPromoMinDefaultDeeplink,
                       int facetPromoMaxDefaultDeeplink,
                       List<String> facetBrandIdDefaultDeeplink,
                       List<String> facetArtistIdDefaultDeeplink,
                       List<String> facetCategoryIdDefaultDeeplink,
                       List<String> facetParentCategoryIdDefaultDeeplink) {

        // Brand, artist and product type take their single default before their deeplink list, so
        // the single value always comes first in the live list.
        setBrandDefault(facetBrandDefault);
        setBrandDefaultDeeplink(facetBrandDefaultDeeplink);
        setArtistDefault(facetArtistDefault);
        setArtistDefaultDeeplink(facetArtistDefaultDeeplink);
        setProductTypeDefault(facetProductTypeDefault);
        setProductTypeDefaultDeeplink(facetProductTypeDefaultDeeplink);
        setGenderDefaultDeeplink(facetGenderDefaultDeeplink);
        setSizeDefaultDeeplink(facetSizeDefaultDeeplink);
        setColorDefaultDeeplink(facetColorDefaultDeeplink);
        setRangeDefaultDeeplink(facetRangeDefaultDeeplink);
        setMaterialDefaultDeeplink(facetMaterialDefaultDeeplink);
        // For the four int bounds a value of 0 means "no default": the bound keeps the 0 set by
        // the initializer, while any non-zero value, say 50, becomes priceMin.
        setPriceMinDefaultDeeplink(facetPriceMinDefaultDeeplink);
        setPriceMaxDefaultDeeplink(facetPriceMaxDefaultDeeplink);
        setPromoMinDefaultDeeplink(facetPromoMinDefaultDeeplink);
        setPromoMaxDefaultDeeplink(facetPromoMaxDefaultDeeplink);
        // The id lists keep defaults just like the name lists, but countActiveFilters never reads
        // them.
        setBrandIdDefaultDeeplink(facetBrandIdDefaultDeeplink);
        setArtistIdDefaultDeeplink(facetArtistIdDefaultDeeplink);
        setCategoryIdDefaultDeeplink(facetCategoryIdDefaultDeeplink);
        setParentCategoryIdDefaultDeeplink(facetParentCategoryIdDefaultDeeplink);
    }

    /**
     * Starts as SortOrder.PREFERES.toString() and changes only through setSort.
     */
    private String sort;
    private List<String> gender;
    /**
     * Not set by the initializer, so it holds whatever list the constructor received;
     * countActiveFilters subtracts it from a copy of gender.
     */
    private List<String> genderDefaultDeeplink;
    private List<String> brand;
    /**
     * Single default value; when non-empty it is also the first entry of brand.
     */
    private String brandDefault;
    private List<String> brandDefaultDeeplink;
    private List<String> size;
    private List<String> sizeDefaultDeeplink;
    private List<String> artist;
    private String artistDefault;
    private List<String> artistDefaultDeeplink;
    /**
     * Selected price values; countActiveFilters counts price as active whenever this list holds
     * anything, since no price default is ever subtracted.
     */
    private List<String> price;
    private List<String> percent;
    private List<String> color;
    private List<String> colorDefaultDeeplink;
    private List<String> range;
    private List<String> rangeDefaultDeeplink;
    private List<String> rangeId;
    private List<String> productType;
    private String productTypeDefault;
    private List<String> productTypeDefaultDeeplink;
    private List<String> material;
    /**
     * Has no setter; it can be filled only by adding to the list returned by getMarketLabel.
     */
    private List<String> marketLabel;
    private List<String> materialDefaultDeeplink;
    /**
     * Effective lower price bound, replaced by a non-zero deeplink default and otherwise changed
     * only by setPriceMin.
     */
    private int priceMin;
    private int priceMinDefaultDeeplink;
    private int priceMax;
    private int priceMaxDefaultDeeplink;
    private int promoMin;
    private int promoMinDefaultDeeplink;
    private int promoMax;
    private int promoMaxDefaultDeeplink;
    /**
     * String bounds are independent of the int bounds above; nothing in this class converts
     * between them.
     */
    private String priceMinDefault;
    private String priceMaxDefault;
    /**
     * User-chosen bounds are only stored and returned; no other method reads them.
     */
    private int priceMinUser;
    private int priceMaxUser;
    private String promoMinDefault;
    private String promoMaxDefault;
    private int promoMinUser;
    private int promoMaxUser;
    /**
     * Stored and returned only; not used by countActiveFilters.
     */
    private int totalProduct;
    private List<String> brandId;
    private List<String> brandIdDefaultDeeplink;
    private List<String> artistId;
    private List<String> artistIdDefaultDeeplink;
    private List<String> categoryId;
    private List<String> categoryIdDefaultDeeplink;
    private List<String> parentCategoryId;
    private List<String> parentCategoryIdDefaultDeeplink;

    // Defaults, applied before the constructor body runs
    {
        // Runs before the constructor body, so sort already has a value even though the
        // constructor never sets it.
        sort = SortOrder.PREFERES.toString();
        // These are the live lists that the default setters append to; they must exist before the
        // constructor's setter calls.
        gender = new ArrayList<String>();
        brand = new ArrayList<String>();
        size = new ArrayList<String>();
        artist = new ArrayList<String>();
        price = new ArrayList<String>();
        percent = new ArrayList<String>();
        color = new ArrayList<String>();
        range = new ArrayList<String>();
        productType = new ArrayList<String>();
        material = new ArrayList<String>();
        // Id lists and rangeId start empty; rangeId has no deeplink default and receives values
        // only through setRangeId.
        brandId = new ArrayList<String>();
        artistId = new ArrayList<String>();
        categoryId = new ArrayList<String>();
        parentCategoryId = new ArrayList<String>();
        rangeId = new ArrayList<String>();
        marketLabel = new ArrayList<String>();
        // These assignments match the zero Java already gives int fields, so a deeplink default of
        // 0 leaves each bound at 0.
        priceMin = 0;
        priceMax = 0;
        promoMin = 0;
        promoMax = 0;
        // Empty strings mark the String bounds as unset until their setters are called.
        priceMinDefault = "";
        priceMaxDefault = "";
        priceMinUser = 0;
        priceMaxUser = 0;
        promoMinDefault = "";
        promoMaxDefault = "";
        promoMinUser = 0;
        promoMaxUser = 0;
        totalProduct = 0;
    }

    /**
     * Returns true at the first name in ShelfFacetMapper.ecoLabels that marketLabel contains,
     * comparing with equals; labels that match no eco label name are ignored.
     */
    private boolean hasMarketLabelMatch() {
        for (String ecoLabelName : ShelfFacetMapper.ecoLabels) {
            if (marketLabel.contains(ecoLabelName)) return true;
        }
        return false;
    }

    public int getPriceMaxUser() {
        return priceMaxUser;
    }

    public void setPriceMinUser(int priceMinUser) {
        this.priceMinUser = priceMinUser;
    }

    public int getPriceMin() {
        return priceMin;
    }

    /**
     * Replaces the whole list, dropping any defaults merged into the old one; the caller's list is
     * stored as is, so later changes on either side are seen by both.
     */
    public void setProductType(List<String> productType) {
        this.productType = productType;
    }

    public String getPriceMinDefault() {
        return priceMinDefault;
    }

    /**
     * Calling this again after construction appends the value again, so the same default can
     * appear twice in productType.
     */
    public void setProductTypeDefault(String productTypeDefault) {
        this.productTypeDefault = productTypeDefault;
        if(!productTypeDefault.isEmpty())
            productType.add(productTypeDefault);
    }

    public int getPriceMinDefaultDeeplink() {
        return priceMinDefaultDeeplink;
    }

    /**
     * Every entry is appended, duplicates included; a null list throws from isEmpty.
     */
    public void setProductTypeDefaultDeeplink(List<String> productTypeDefaultDeeplink) {
        this.productTypeDefaultDeeplink = productTypeDefaultDeeplink;
        if(!productTypeDefaultDeeplink.isEmpty())
            productType.addAll(productTypeDefaultDeeplink);
    }

    public int getPriceMinUser() {
        return priceMinUser;
    }

    public void setPromoMax(int promoMax) {
        this.promoMax = promoMax;
    }

    public List<String> getProductType() {
        return productType;
    }

    public void setPromoMaxDefault(String promoMaxDefault) {
        this.promoMaxDefault = promoMaxDefault;
    }

    public String getProductTypeDefault() {
        return productTypeDefault;
    }

    /**
     * Example: 30 sets promoMax to 30; 0 records the default but leaves promoMax at its current
     * value.
     */
    public void setPromoMaxDefaultDeeplink(int promoMaxDefaultDeeplink) {
        this.promoMaxDefaultDeeplink = promoMaxDefaultDeeplink;
        if(promoMaxDefaultDeeplink != 0)
            promoMax = promoMaxDefaultDeeplink;
    }

    public List<String> getProductTypeDefaultDeeplink() {
        return productTypeDefaultDeeplink;
    }

    public void setPromoMaxUser(int promoMaxUser) {
        this.promoMaxUser = promoMaxUser;
    }

    public int getPromoMax() {
        return promoMax;
    }

    public void setPromoMin(int promoMin) {
        this.promoMin = promoMin;
    }

    public String getPromoMaxDefault() {
        return promoMaxDefault;
    }

    public void setPromoMinDefault(String promoMinDefault) {
        this.promoMinDefault = promoMinDefault;
    }

    public int getPromoMaxDefaultDeeplink() {
        return promoMaxDefaultDeeplink;
    }

    /**
     * Same rule as the promo maximum: only a non-zero value overwrites promoMin.
     */
    public void setPromoMinDefaultDeeplink(int  promoMinDefaultDeeplink) {
        this.promoMinDefaultDeeplink = promoMinDefaultDeeplink;
        if(promoMinDefaultDeeplink != 0)
            promoMin = promoMinDefaultDeeplink;
    }

    public int getPromoMaxUser() {
        return promoMaxUser;
    }

    public void setPromoMinUser(int promoMinUser) {
        this.promoMinUser = promoMinUser;
    }

    public int getPromoMin() {
        return promoMin;
    }

    public void setRange(List<String> range) {
        this.range = range;
    }

    public String getPromoMinDefault() {
        return promoMinDefault;
    }

    /**
     * Merged range defaults are later subtracted again by countActiveFilters, so they alone never
     * make range count as active.
     */
    public void setRangeDefaultDeeplink(List<String> rangeDefaultDeeplink) {
        this.rangeDefaultDeeplink = rangeDefaultDeeplink;
        if(!rangeDefaultDeeplink.isEmpty())
            range.addAll(rangeDefaultDeeplink);
    }

    public int getPromoMinDefaultDeeplink() {
        return promoMinDefaultDeeplink;
    }

    public void setRangeId(List<String> rangeId) {
        this.rangeId = rangeId;
    }

    public int getPromoMinUser() {
        return promoMinUser;
    }

    public void setSize(List<String> size) {
        this.size = size;
    }

    public List<String> getRange() {
        return range;
    }

    /**
     * Appends to the current size list, which may be a caller's list if setSize ran earlier.
     */
    public void setSizeDefaultDeeplink(List<String> sizeDefaultDeeplink) {
        this.sizeDefaultDeeplink = sizeDefaultDeeplink;
        if(!sizeDefaultDeeplink.isEmpty())
            size.addAll(sizeDefaultDeeplink);
    }

    public List<String> getRangeDefaultDeeplink() {
        return rangeDefaultDeeplink;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public List<String> getRangeId() {
        return rangeId;
    }

    public void setTotalProduct(int totalProduct) {
        this.totalProduct = totalProduct;
    }

    public List<String> getSize() {
        return size;
    }

    public List<String> getSizeDefaultDeeplink() {
        return sizeDefaultDeeplink;
    }

    public String getSort() {
        return sort;
    }

    public int getTotalProduct() {
        return totalProduct;
    }

    public void setArtist(List<String> artist) {
        this.artist = artist;
    }

    /**
     * An empty string is recorded but not added; a null throws from isEmpty.
     */
    public void setArtistDefault(String artistDefault) {
        this.artistDefault = artistDefault;
        if(!artistDefault.isEmpty())
            artist.add(artistDefault);
    }

    public List<String> getArtist() {
        return artist;
    }

    public void setArtistDefaultDeeplink(List<String> artistDefaultDeeplink) {
        this.artistDefaultDeeplink = artistDefaultDeeplink;
        if(!artistDefaultDeeplink.isEmpty())
            artist.addAll(artistDefaultDeeplink);
    }

    public String getArtistDefault() {
        return artistDefault;
    }

    public void setArtistId(List<String> artistId) {
        this.artistId = artistId;
    }

    public List<String> getArtistDefaultDeeplink() {
        return artistDefaultDeeplink;
    }

    /**
     * Id defaults are merged like name defaults but play no part in the active filter count.
     */
    public void setArtistIdDefaultDeeplink(List<String> artistIdDefaultDeeplink) {
        this.artistIdDefaultDeeplink = artistIdDefaultDeeplink;
        if(!artistIdDefaultDeeplink.isEmpty())
            artistId.addAll(artistIdDefaultDeeplink);
    }

    public List<String> getArtistId() {
        return artistId;
    }

    public void setBrand(List<String> brand) {
        this.brand = brand;
    }

    public List<String> getArtistIdDefaultDeeplink() {
        return artistIdDefaultDeeplink;
    }

    public void setBrandDefault(String brandDefault) {
        this.brandDefault = brandDefault;
        if(!brandDefault.isEmpty())
            brand.add(brandDefault);
    }

    public List<String> getBrand() {
        return brand;
    }

    /**
     * Entries go after the single brand default if one was given.
     */
    public void setBrandDefaultDeeplink(List<String> brandDefaultDeeplink) {
        this.brandDefaultDeeplink = brandDefaultDeeplink;
        if(!brandDefaultDeeplink.isEmpty())
            brand.addAll(brandDefaultDeeplink);
    }

    public String getBrandDefault() {
        return brandDefault;
    }

    public void setBrandId(List<String> brandId) {
        this.brandId = brandId;
    }

    public List<String> getBrandDefaultDeeplink() {
        return brandDefaultDeeplink;
    }

    public void setBrandIdDefaultDeeplink(List<String> brandIdDefaultDeeplink) {
        this.brandIdDefaultDeeplink = brandIdDefaultDeeplink;
        if(!brandIdDefaultDeeplink.isEmpty())
            brandId.addAll(brandIdDefaultDeeplink);
    }

    public List<String> getBrandId() {
        return brandId;
    }

    public void setCategoryId(List<String> categoryId) {
        this.categoryId = categoryId;
    }

    public List<String> getBrandIdDefaultDeeplink() {
        return brandIdDefaultDeeplink;
    }

    /**
     * Appends to categoryId, so values already there are kept ahead of the defaults.
     */
    public void setCategoryIdDefaultDeeplink(List<String> categoryIdDefaultDeeplink) {
        this.categoryIdDefaultDeeplink = categoryIdDefaultDeeplink;
        if(!categoryIdDefaultDeeplink.isEmpty())
            categoryId.addAll(categoryIdDefaultDeeplink);
    }

    /**
     * Counts facets with at least one non-default selection, one per facet no matter how many
     * values it holds. The defaults (and the query's range) are left out of copies of gender,
     * size, color, range and material, so the selection itself is not changed. Price counts
     * whenever its list is non-empty. Brand, artist, product type, the id lists and percent never
     * count.
     */
    public int countActiveFilters(SearchQuery facetsSearchQuery){
        // Works on a copy so removeAll leaves the live list untouched; removeAll drops every equal
        // entry, e.g. gender [men, women, men] minus default [men] leaves [women].
        List<String> gender = new ArrayList<>(getGender());
        gender.removeAll(genderDefaultDeeplink);
        List<String> size = new ArrayList<>(getSize());
        size.removeAll(sizeDefaultDeeplink);
        List<String> color = new ArrayList<>(getColor());
        color.removeAll(colorDefaultDeeplink);
        List<String> range = new ArrayList<>(getRange());
        range.removeAll(rangeDefaultDeeplink);
        List<String> material = new ArrayList<>(getMaterial());
        material.removeAll(materialDefaultDeeplink);

        // Range also ignores values already present in the query's range; this step is skipped
        // when the query or its range is null or empty. Example: range [r1, r2], no range default,
        // query range [r2] leaves [r1], which still counts as one.
        if(facetsSearchQuery != null && facetsSearchQuery.getRange() != null && !facetsSearchQuery.getRange().isEmpty()
                && !range.isEmpty()){
            range.removeAll(facetsSearchQuery.getRange());
        }

        // Each facet adds 0 or 1, so the result lies between 0 and 7. Example: color [red] with no
        // color default plus price [10-20] and everything else empty gives 2. The market label
        // term needs a non-empty list that also contains an eco label name.
        int totalActiveFilters = (color.size()>0?1:0)+
                (gender.size()>0?1:0)+
                (material.size()>0?1:0)+
                (getPrice().size()>0?1:0)+
                (range.size()>0?1:0)+(size.size()>0?1:0)+
                (marketLabel.size()>0 && hasMarketLabelMatch()?1:0);

        return totalActiveFilters;
    }

    /**
     * Replaces color, so defaults merged at construction are gone unless the new list holds them;
     * countActiveFilters still subtracts colorDefaultDeeplink.
     */
    public void setColor(List<String> color) {
        this.color = color;
    }

    public List<String> getCategoryId() {
        return categoryId;
    }

    /**
     * Same merge rule as the other deeplink setters: non-empty lists are appended in full.
     */
    public void setColorDefaultDeeplink(List<String> colorDefaultDeeplink) {
        this.colorDefaultDeeplink = colorDefaultDeeplink;
        if(!colorDefaultDeeplink.isEmpty())
            color.addAll(colorDefaultDeeplink);
    }

    public List<String> getCategoryIdDefaultDeeplink() {
        return categoryIdDefaultDeeplink;
    }

    public void setGender(List<String> gender) {
        this.gender = gender;
    }

    public List<String> getColor() {
        return color;
    }

    /**
     * The recorded list is what countActiveFilters subtracts, so changing it after construction
     * changes the count without changing gender.
     */
    public void setGenderDefaultDeeplink(List<String> genderDefaultDeeplink) {
        this.genderDefaultDeeplink = genderDefaultDeeplink;
        if(!genderDefaultDeeplink.isEmpty())
            gender.addAll(genderDefaultDeeplink);
    }

    public void setMaterial(List<String> material) {
        this.material = material;
    }

    public List<String> getColorDefaultDeeplink() {
        return colorDefaultDeeplink;
    }

    /**
     * Material defaults are merged here and subtracted again when active filters are counted.
     */
    public void setMaterialDefaultDeeplink(List<String> materialDefaultDeeplink) {
        this.materialDefaultDeeplink = materialDefaultDeeplink;
        if(!materialDefaultDeeplink.isEmpty())
            material.addAll(materialDefaultDeeplink);
    }

    public List<String> getGender() {
        return gender;
    }

    /**
     * parentCategoryId comes from the initializer, so this append works during construction.
     */
    public void setParentCategoryIdDefaultDeeplink(List<String> parentCategoryIdDefaultDeeplink) {
        this.parentCategoryIdDefaultDeeplink = parentCategoryIdDefaultDeeplink;
        if(!parentCategoryIdDefaultDeeplink.isEmpty())
            parentCategoryId.addAll(parentCategoryIdDefaultDeeplink);
    }

    public List<String> getGenderDefaultDeeplink() {
        return genderDefaultDeeplink;
    }

    /**
     * Returns the live list, which is the only way to add market labels.
     */
    public List<String> getMarketLabel() {
        return marketLabel;
    }

    public void setPercent(List<String> percent) {
        this.percent = percent;
    }

    public List<String> getPercent() {
        return percent;
    }

    public List<String> getMaterial() {
        return material;
    }

    public void setPrice(List<String> price) {
        this.price = price;
    }

    public List<String> getMaterialDefaultDeeplink() {
        return materialDefaultDeeplink;
    }

    public void setPriceMax(int priceMax) {
        this.priceMax = priceMax;
    }

    public List<String> getParentCategoryId() {
        return parentCategoryId;
    }

    public void setPriceMaxDefault(String priceMaxDefault) {
        this.priceMaxDefault = priceMaxDefault;
    }

    public List<String> getParentCategoryIdDefaultDeeplink() {
        return parentCategoryIdDefaultDeeplink;
    }

    /**
     * A non-zero value overwrites priceMax; 0 keeps the existing bound.
     */
    public void setPriceMaxDefaultDeeplink(int priceMaxDefaultDeeplink) {
        this.priceMaxDefaultDeeplink = priceMaxDefaultDeeplink;
        if(priceMaxDefaultDeeplink != 0)
            this.priceMax = priceMaxDefaultDeeplink;
    }

    public List<String> getPrice() {
        return price;
    }

    public void setPriceMaxUser(int priceMaxUser) {
        this.priceMaxUser = priceMaxUser;
    }

    public int getPriceMax() {
        return priceMax;
    }

    public void setPriceMin(int priceMin) {
        this.priceMin = priceMin;
    }

    public String getPriceMaxDefault() {
        return priceMaxDefault;
    }

    public void setPriceMinDefault(String priceMinDefault) {
        this.priceMinDefault = priceMinDefault;
    }

    public int getPriceMaxDefaultDeeplink() {
        return priceMaxDefaultDeeplink;
    }

    /**
     * Example: 15 makes priceMin 15; 0 leaves priceMin unchanged.
     */
    public void setPriceMinDefaultDeeplink(int priceMinDefaultDeeplink) {
        this.priceMinDefaultDeeplink = priceMinDefaultDeeplink;
        if(priceMinDefaultDeeplink != 0)
            priceMin = priceMinDefaultDeeplink;
    }


    /**
     * Lists every field, recorded defaults included, with String values in single quotes; lists
     * print through their own toString.
     */
    @Override
    public String toString() {
        return "FacetsLbo{" +
                "sort='" + sort + '\'' +
                ", gender=" + gender +
                ", genderDefaultDeeplink=" + genderDefaultDeeplink +
                ", brand=" + brand +
                ", brandDefault='" + brandDefault + '\'' +
                ", brandDefaultDeeplink='" + brandDefaultDeeplink + '\'' +
                ", size=" + size +
                ", sizeDefaultDeeplink=" + sizeDefaultDeeplink +
                ", artist=" + artist +
                ", artistDefault='" + artistDefault + '\'' +
                ", artistDefaultDeeplink=" + artistDefaultDeeplink +
                ", price=" + price +
                ", percent=" + percent +
                ", color=" + color +
                ", colorDefaultDeeplink=" + colorDefaultDeeplink +
                ", range=" + range +
                ", rangeId=" + rangeId +
                ", rangeDefaultDeeplink=" + rangeDefaultDeeplink +
                ", productType=" + productType +
                ", productTypeDefault='" + productTypeDefault + '\'' +
                ", productTypeDefaultDeeplink='" + productTypeDefaultDeeplink + '\'' +
                ", material=" + material +
                ", marketLabel=" + marketLabel +
                ", materialDefaultDeeplink=" + materialDefaultDeeplink +
                ", priceMin=" + priceMin +
                ", priceMinDefaultDeeplink=" + priceMinDefaultDeeplink +
                ", priceMax=" + priceMax +
                ", priceMaxDefaultDeeplink=" + priceMaxDefaultDeeplink +
                ", promoMin=" + promoMin +
                ", promoMinDefaultDeeplink=" + promoMinDefaultDeeplink +
                ", promoMax=" + promoMax +
                ", promoMaxDefaultDeeplink=" + promoMaxDefaultDeeplink +
                ", priceMinDefault='" + priceMinDefault + '\'' +
                ", priceMaxDefault='" + priceMaxDefault + '\'' +
                ", priceMinUser=" + priceMinUser +
                ", priceMaxUser=" + priceMaxUser +
                ", promoMinDefault='" + promoMinDefault + '\'' +
                ", promoMaxDefault='" + promoMaxDefault + '\'' +
                ", promoMinUser=" + promoMinUser +
                ", promoMaxUser=" + promoMaxUser +
                ", totalProduct=" + totalProduct +
                ", brandId=" + brandId +
                ", brandIdDefaultDeeplink=" + brandIdDefaultDeeplink +
                ", artistId=" + artistId +
                ", artistIdDefaultDeeplink=" + artistIdDefaultDeeplink +
                ", categoryId=" + categoryId +
                ", categoryIdDefaultDeeplink=" + categoryIdDefaultDeeplink +
                ", parentCategoryId=" + parentCategoryId +
                ", parentCategoryIdDefaultDeeplink=" + parentCategoryIdDefaultDeeplink +
                '}';
    }

}
