package app.util;

import logging.Logger;

public class VersionComparator {

    /**
     * Returns -1, 0 or 1. Any failure, including null input, also returns -1.
     */
    public static Integer compareVersions(String version1, String version2) {
        try {
            // Non-digits become separators. 1.2-beta becomes 1.2..... and splits to 1 and 2, since
            // trailing empty parts are dropped.
            version1 = version1.replaceAll("[^0-9.]", ".");
            version2 = version2.replaceAll("[^0-9.]", ".");
            String VALIDCHARS = "\\.";
            String[] subVers1 = version1.split(VALIDCHARS);
            String[] subVers2 = version2.split(VALIDCHARS);
            int subVers1Length = subVers1.length;
            int subVers2Length = subVers2.length;

            // compare sub-versions
            int i = 0;
            while (i < subVers1Length && i < subVers2Length && subVers1[i].equals(subVers2[i])) { i++; }

            // determine which version is greater
            if (i < subVers1Length && i < subVers2Length) {
                // Parts are compared numerically, so 10 beats 9. An empty middle part fails to
                // parse and leads to -1.
                return Integer.signum(Integer.valueOf(subVers1[i]).compareTo(Integer.valueOf(subVers2[i])));
            }

            // equal up to the shorter one: the version with more parts is greater
            return Integer.signum(subVers1Length - subVers2Length);
        } catch (Exception e) {
            Logger.logException(e);
        }

        //Set not equals if error
        return -1;
    }

}
