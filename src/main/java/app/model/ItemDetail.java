/*
 * Holds a stamp, a quantity and a label for one Item and flattens them into an Android Parcel;
 * Item writes it with writeParcelable and reads it back through this CREATOR. Field order in the
 * Parcel constructor mirrors writeToParcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemDetail implements Parcelable {

    public final static Parcelable.Creator<ItemDetail> CREATOR = new Creator<ItemDetail>() {


        @SuppressWarnings({
                "unchecked"
        })
        public ItemDetail createFromParcel(Parcel in) {
            return new ItemDetail(in);
        }

        public ItemDetail[] newArray(int size) {
            return (new ItemDetail[size]);
        }

    }
            ;
    private Long stamp;

    private Integer quantity;

    private String label;

    protected ItemDetail(Parcel in) {
        // Boxed values go through readValue so that nulls are preserved.
        stamp = (Long) in.readValue(Long.class.getClassLoader());
        quantity = (Integer) in.readValue(Integer.class.getClassLoader());
        label = in.readString();

    }

    public Integer getQuantity() {
        return quantity;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(stamp);
        dest.writeValue(quantity);
        dest.writeString(label);
    }

}
