/*
 * One size option of a product, holding an id, a stock quantity, a size label and a rank. All four
 * are settable, and the object can be carried across Android Parcels.
 */
package com.lanlevio.lbo.product.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductSize implements Parcelable {
    private long productSizeId;
    private int quantity;
    private String size;
    private int rank;

    public ProductSize() {
    }

    /**
     * Returns the same static CREATOR instance that the field holds.
     */
    public static Parcelable.Creator<ProductSize> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order long, int, String, int must match the Parcel constructor. quantity and
        // rank are both ints, so swapping them would pass silently.
        parcel.writeLong(productSizeId);
        parcel.writeInt(quantity);
        parcel.writeString(size);
        parcel.writeInt(rank);
    }

    /**
     * Rebuilds sizes through the protected constructor, and ProductLbo uses it to restore its
     * sizes list.
     */
    public static final Creator<ProductSize> CREATOR = new Creator<ProductSize>() {
        @Override
        public ProductSize createFromParcel(Parcel in) {
            return new ProductSize(in);
        }

        @Override
        public ProductSize[] newArray(int size) {
            return new ProductSize[size];
        }
    };

    public long getProductSizeId() {
        return productSizeId;
    }

    public void setProductSizeId(long productSizeId) {
        this.productSizeId = productSizeId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    protected ProductSize(Parcel in) {
        productSizeId = in.readLong();
        quantity = in.readInt();
        size = in.readString();
        rank = in.readInt();
    }
}
