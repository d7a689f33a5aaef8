/*
 * Product record that combines names, category, brand data, prices, sizes, pictures, promotion and
 * sorting data. Most fields have only getters. brands, characteristics and marketLabels are
 * transient and get values only through their setters. Setters also exist for sizes, pictures,
 * quantity, brand title and the outlet flag. getPictureUrl picks one picture URL, and
 * isFreeDelivery compares the French price against a threshold. Parcelling carries only productID,
 * sizes and pictures, so every other field is at its default after a round trip.
 */
package com.lanlevio.lbo.product.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lbo.sdkapifront.model.ProductDisplayInformation;

public class ProductLbo implements Parcelable {
    private List<ProductArtist> artists;
    private String brandTitle;
    /**
     * Transient, so Java serialization and Gson's default exclusion both skip it, and setBrand is
     * the shown way it gets a value.
     */
    private transient List<ProductBrand> brands;
    private ProductCategory category;
    private transient List<ProductCharacteristic> characteristics;
    private int createDate;
    private List<String> displayInList;
    private ProductDisplayInformation displayInformation;
    private List<Object> forbiddenCountries;
    private ProductGender gender;
    private String label;
    private transient List<ProductMarketLabel> marketLabels;
    private ProductName names;
    private String objectID;
    private ProductPrices prices;
    private int productID;
    private ProductPromotion promotion;
    private int quantity;
    private List<ProductSize> sizes;
    private ProductSlug slugs;
    private ProductSort sort;
    private List<ProductPicture> pictures;
    private boolean isOnlyOutlet;

    public ProductLbo() {
    }

    public void setBrand(List<ProductBrand> brands) {
        this.brands = brands;
    }

    public void setSizes(List<ProductSize> sizes) {
        this.sizes = sizes;
    }

    public void setPictures(List<ProductPicture> pictures) {
        this.pictures = pictures;
    }

    public void setCharacteristics(List<ProductCharacteristic> characteristics) {
        this.characteristics = characteristics;
    }

    public void setMarketLabels(List<ProductMarketLabel> marketLabels) {
        this.marketLabels = marketLabels;
    }

    public List<ProductArtist> getArtists() {
        return artists;
    }

    public List<ProductBrand> getBrands() {
        return brands;
    }

    public ProductCategory getCategory() {
        return category;
    }

    public List<ProductCharacteristic> getCharacteristics() {
        return characteristics;
    }

    public int getCreateDate() {
        return createDate;
    }

    public List<String> getDisplayInList() {
        return displayInList;
    }

    public ProductDisplayInformation getDisplayInformation() {
        return displayInformation;
    }

    public List<Object> getForbiddenCountries() {
        return forbiddenCountries;
    }

    public ProductGender getGender() {
        return gender;
    }

    public String getLabel() {
        return label;
    }

    public List<ProductMarketLabel> getMarketLabels() {
        return marketLabels;
    }

    public ProductName getNames() {
        return names;
    }

    public String getObjectID() {
        return objectID;
    }

    /**
     * Returns null when there are no pictures. Otherwise it starts from the first picture and lets
     * each default picture override that choice, so the last default wins. For example, defaults
     * at positions 1 and 2 of three pictures give position 2's URL, and no default gives position
     * 0's URL.
     */
    public String getPictureUrl() {
        String defaultPicture = null;

        if (pictures == null || pictures.size() <= 0) {
            return defaultPicture;
        }

        defaultPicture = pictures.get(0).getPicture();

        for (ProductPicture picture : pictures) {
            if (picture.is_default()) {
                defaultPicture = picture.getPicture();
            }
        }

        return defaultPicture;
    }

    public List<ProductPicture> getPictures() {
        return pictures;
    }

    public ProductPrices getPrices() {
        return prices;
    }

    public int getProductID() {
        return productID;
    }

    public ProductPromotion getPromotion() {
        return promotion;
    }

    public int getQuantity() {
        return quantity;
    }

    public List<ProductSize> getSizes() {
        return sizes;
    }

    public ProductSlug getSlugs() {
        return slugs;
    }

    public ProductSort getSort() {
        return sort;
    }

    public boolean isOnlyOutlet() {
        return isOnlyOutlet;
    }

    public void setOnlyOutlet(boolean onlyOutlet) {
        isOnlyOutlet = onlyOutlet;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setBrandTitle(String brandTitle) {
        this.brandTitle = brandTitle;
    }

    /**
     * A threshold of -1 turns the check off and returns false. Otherwise only the French price is
     * compared: a threshold of 50 with an fr price of 59.9 gives true, and 49.9 gives false.
     * prices and its fr entry must be non-null.
     */
    public boolean isFreeDelivery(float freeShippingPrice) {
        return freeShippingPrice != -1 && this.getPrices().fr.getPrice() >= freeShippingPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Only these three fields are written, in this order, and the Parcel constructor reads
        // them back in the same order. Adding a field needs matching changes in both places.
        parcel.writeInt(productID);
        parcel.writeTypedList(sizes);
        parcel.writeTypedList(pictures);
    }

    /**
     * Leaves every field except productID, sizes and pictures at its default value.
     */
    protected ProductLbo(Parcel in) {
        productID = in.readInt();
        sizes = in.createTypedArrayList(ProductSize.CREATOR);
        pictures = in.createTypedArrayList(ProductPicture.CREATOR);
    }

    /**
     * Lets Parcel rebuild instances through the protected constructor.
     */
    public static final Creator<ProductLbo> CREATOR = new Creator<ProductLbo>() {
        @Override
        public ProductLbo createFromParcel(Parcel in) {
            return new ProductLbo(in);
        }

        @Override
        public ProductLbo[] newArray(int size) {
            return new ProductLbo[size];
        }
    };
}
