package app.filter;

/**
 * Posted sticky when the selection of the product list changes: the list searches again.
 */
public class FilterSelectionEvent {
}
