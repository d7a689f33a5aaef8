/*
 * Orders catalog items alphabetically by name, ignoring case. A null name on either item makes
 * compare throw NullPointerException.
 */
package app.shelve2;

import catalog.LocalContentItem;

import java.util.Comparator;

class ShelveNameComparator implements Comparator<LocalContentItem> {

        final ShelveSubListFragment outer;

        ShelveNameComparator(ShelveSubListFragment outer) {
            this.outer = outer;
        }

        @Override
        public int compare(LocalContentItem item1, LocalContentItem item2) {
            return item1.getName().compareToIgnoreCase(item2.getName());
        }
    }
