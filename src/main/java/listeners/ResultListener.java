/*
 * Parcelable callback for a selected position and for a loaded string list with an index.
 */
package listeners;

import android.os.Parcelable;

import java.util.List;

public interface ResultListener extends Parcelable {
    public void onPositionSelected(int position);

    public void onItemsLoaded(List<String> list, int index);

}
