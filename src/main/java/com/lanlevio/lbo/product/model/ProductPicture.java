/*
 * One product picture, holding its URL string, a default flag and a rank. It is built from JSON or
 * rebuilt from an Android Parcel.
 */
package com.lanlevio.lbo.product.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

public class ProductPicture implements Parcelable {
    private String picture;
    private boolean _default;
    private int rank;

    /**
     * Needs the keys picture, default and rank. An absent key makes get return null, and the
     * following conversion then throws.
     */
    public ProductPicture(JsonObject jsonObject) {
        this.picture = jsonObject.get("picture").getAsString();
        this._default = jsonObject.get("default").getAsBoolean();
        this.rank = jsonObject.get("rank").getAsInt();
    }

    public String getPicture() {
        return picture;
    }

    public boolean is_default() {
        return _default;
    }

    public int getRank() {
        return rank;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(picture);
        // The flag travels as byte 1 or 0, and the constructor reads any non-zero byte back as
        // true.
        parcel.writeByte(this._default ? (byte) 1 : (byte) 0);
        parcel.writeInt(rank);
    }

    public static final Creator<ProductPicture> CREATOR = new Creator<ProductPicture>() {
        @Override
        public ProductPicture createFromParcel(Parcel in) {
            return new ProductPicture(in);
        }

        @Override
        public ProductPicture[] newArray(int size) {
            return new ProductPicture[size];
        }
    };

    /**
     * Reads the fields in write order: string, then byte, then int.
     */
    protected ProductPicture(Parcel in) {
        picture = in.readString();
        _default = in.readByte() != 0;
        rank = in.readInt();
    }
}
