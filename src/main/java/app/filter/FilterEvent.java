package app.filter;

/**
 * Posted when a search brought new facets: the filter sheet reads them again.
 */
public class FilterEvent {
}
