/*
 * Carries one entry with a timestamp, title, description and nested ItemDetail through an Android
 * Parcel, and is the element type ItemBatch packs into its list. CREATOR rebuilds it through the
 * protected Parcel constructor, which must read the fields in exactly the order writeToParcel
 * writes them.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Item implements Parcelable {

    public final static Parcelable.Creator<Item> CREATOR = new Creator<Item>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        public Item[] newArray(int size) {
            return (new Item[size]);
        }

    }
            ;
    private Long timestamp;

    private ItemDetail detail;

    private String title;

    private String description;

    protected Item(Parcel in) {
        // readValue pairs with writeValue so a null timestamp survives the round trip; the class
        // loader lets the boxed Long be resolved when it is read back.
        timestamp = (Long) in.readValue(Long.class.getClassLoader());
        detail = in.readParcelable(ItemDetail.class.getClassLoader());
        title = in.readString();
        description = in.readString();
    }

    public String getDescription() {

        return description;
    }

    public ItemDetail getDetail() {
        return detail;
    }

    public String getTitle() {
        return title;
    }


    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(timestamp);
        dest.writeParcelable(detail, flags);
        dest.writeString(title);
        dest.writeString(description);
    }

}
