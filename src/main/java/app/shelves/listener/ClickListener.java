package app.shelves.listener;

/**
 * Told which brand or artist of a sub-shelf list was chosen.
 */
public interface ClickListener {
    void onSubShelveSelected(String subShelveName);
}
