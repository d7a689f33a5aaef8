/*
 * Writes one log line with a search's label, index, query and facets on separate lines.
 */
package app.util;

import logging.Logger;

public class AlgoliaLogger {

    public static void logAlgoliaSearch(String label, String index, String query, String facetsLbo) {
        Logger.log("logAlgolia: %s: index: %s \n query: %s \n facetsLbo: %s", label, index, query, facetsLbo);
    }
}
