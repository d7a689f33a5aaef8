package sort;

/**
 * The orders a product list can be sorted in. FacetFilter keeps the chosen one as its name
 * (toString), and the search service picks the Algolia index from it.
 */
public enum SortOrder {
    PREFERES,
    PRICE_ASC,
    PRICE_DESC,
    NOVELTY
}
