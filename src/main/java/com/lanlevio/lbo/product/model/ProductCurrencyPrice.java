/*
 * Stores an original price, a price and a VAT rate for one currency, and moves them across Android
 * Parcels. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.lanlevio.lbo.product.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductCurrencyPrice implements Parcelable {
    private float originalPrice;
    private float price;
    private float vatRate;

    public ProductCurrencyPrice() {
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public float getPrice() {
        return price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here must match the Parcel constructor. All three values are floats, so a
        // mismatch would silently swap values instead of failing.
        parcel.writeFloat(this.originalPrice);
        parcel.writeFloat(this.price);
        parcel.writeFloat(this.vatRate);
    }

    public float getVatRate() {
        return this.vatRate;
    }

    /**
     * Lets Parcel rebuild instances through the protected constructor, which reads the floats back
     * in write order.
     */
    public static final Parcelable.Creator<ProductCurrencyPrice> CREATOR = new Parcelable.Creator<ProductCurrencyPrice>() {
        @Override
        public ProductCurrencyPrice createFromParcel(Parcel in) {
            return new ProductCurrencyPrice(in);
        }

        @Override
        public ProductCurrencyPrice[] newArray(int size) {
            return new ProductCurrencyPrice[size];
        }
    };

    protected ProductCurrencyPrice(Parcel in) {
        originalPrice = in.readFloat();
        price = in.readFloat();
        vatRate = in.readFloat();
    }
}
