/*
 * Moves a score, a count and a list of Item objects through an Android Parcel as one object, so a
 * whole batch, each item's nested detail included, crosses component boundaries together. The
 * Parcel constructor and writeToParcel must keep the same field order: score, count, then the
 * typed list.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ItemBatch implements Parcelable {

    public final static Parcelable.Creator<ItemBatch> CREATOR = new Creator<ItemBatch>() {


        @SuppressWarnings({
                "unchecked"
        })
        public ItemBatch createFromParcel(Parcel in) {
            return new ItemBatch(in);
        }

        public ItemBatch[] newArray(int size) {
            return (new ItemBatch[size]);
        }

    }
            ;
    private Float score;

    private Integer count;

    private List<Item> items;

    protected ItemBatch(Parcel in) {
        score = (Float) in.readValue(Float.class.getClassLoader());
        count = (Integer) in.readValue(Integer.class.getClassLoader());
        // Each element is rebuilt with Item.CREATOR, matching the writeTypedList call below.
        items = in.createTypedArrayList(Item.CREATOR);
    }

    public Integer getCount() {
        return count;
    }

    public List<Item> getItems() {
        return items;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(score);
        dest.writeValue(count);
        dest.writeTypedList(items);
    }

}
