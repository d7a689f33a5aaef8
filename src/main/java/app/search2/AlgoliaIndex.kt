/*
 * Maps each storefront (the six RYSES regions plus LABOUTIQUEOFFICIELLE) to the Algolia index
 * names used for product listing, sorting, search and autosuggest. Every constant receives 22
 * strings by position: eleven production names, then eleven preprod names built the same way with
 * preprod in place of prod. Callers pick a constant and read one of the short-name properties, and
 * each of those returns a production string; the preprod arguments stay private to the enum. All
 * parameters are String, so the compiler cannot catch two arguments passed in the wrong slot, and
 * a new entry must follow the constructor order exactly.
 */
package app.search2

/**
 * Algolia index definitions for each region and environment
 */
enum class AlgoliaIndex(
    val algoliaBaseIndex: String,
    val algoliaIndexBrandArtistDefault: String,
    val algoliaIndexBrandArtistSales: String,
    private val algoliaIndexNoveltyDefault: String,
    val algoliaIndexRelevancyDefault: String,
    val algoliaIndexFlashSalesDefault: String,
    val algoliaIndexSortPriceAsc: String,
    val algoliaIndexSortPriceDesc: String,
    val algoliaIndexSortNovelty: String,
    val algoliaIndexSearchRelevancy: String,
    val algoliaIndexSearchAutosuggest: String,

    // Preprod indices
    private val algoliaBaseIndexPreprod: String,
    private val algoliaIndexBrandArtistDefaultPreprod: String,
    private val algoliaIndexBrandArtistSalesPreprod: String,
    private val algoliaIndexNoveltyDefaultPreprod: String,
    private val algoliaIndexRelevancyDefaultPreprod: String,
    private val algoliaIndexFlashSalesDefaultPreprod: String,
    private val algoliaIndexSortPriceAscPreprod: String,
    private val algoliaIndexSortPriceDescPreprod: String,
    private val algoliaIndexSortNoveltyPreprod: String,
    private val algoliaIndexSearchRelevancyPreprod: String,
    private val algoliaIndexSearchAutosuggestPreprod: String
) {
    // COM indices
    RYSES_COM(
        "products_ryses_com_prod",
        "products_ryses_com_prod_brand_artist_relevancy_default",
        "products_ryses_com_prod_brand_artist_relevancy_sales",
        "products_ryses_com_prod_novelty",
        "products_ryses_com_prod_relevancy_default",
        "products_ryses_com_prod_flash_sale_relevancy",
        "products_ryses_com_prod_price_asc",
        "products_ryses_com_prod_price_desc",
        "products_ryses_com_prod_novelty",
        "products_ryses_com_prod_search_relevancy",
        "bacs_ryses_com_prod_search",
        // Preprod
        "products_ryses_com_preprod",
        "products_ryses_com_preprod_brand_artist_relevancy_default",
        "products_ryses_com_preprod_brand_artist_relevancy_sales",
        "products_ryses_com_preprod_novelty",
        "products_ryses_com_preprod_relevancy_default",
        "products_ryses_com_preprod_flash_sale_relevancy",
        "products_ryses_com_preprod_price_asc",
        "products_ryses_com_preprod_price_desc",
        "products_ryses_com_preprod_novelty",
        "products_ryses_com_preprod_search_relevancy",
        "bacs_ryses_com_preprod_search"
    ),

    // ES indices
    RYSES_ES(
        "products_ryses_es_prod",
        "products_ryses_es_prod_brand_artist_relevancy_default",
        "products_ryses_es_prod_brand_artist_relevancy_sales",
        "products_ryses_es_prod_novelty",
        "products_ryses_es_prod_relevancy_default",
        "products_ryses_es_prod_flash_sale_relevancy",
        "products_ryses_es_prod_price_asc",
        "products_ryses_es_prod_price_desc",
        "products_ryses_es_prod_novelty",
        "products_ryses_es_prod_search_relevancy",
        "bacs_ryses_es_prod_search",
        // Preprod
        "products_ryses_es_preprod",
        "products_ryses_es_preprod_brand_artist_relevancy_default",
        "products_ryses_es_preprod_brand_artist_relevancy_sales",
        "products_ryses_es_preprod_novelty",
        "products_ryses_es_preprod_relevancy_default",
        "products_ryses_es_preprod_flash_sale_relevancy",
        "products_ryses_es_preprod_price_asc",
        "products_ryses_es_preprod_price_desc",
        "products_ryses_es_preprod_novelty",
        "products_ryses_es_preprod_search_relevancy",
        "bacs_ryses_es_preprod_search"
    ),

    // PT indices
    RYSES_PT(
        "products_ryses_pt_prod",
        "products_ryses_pt_prod_brand_artist_relevancy_default",
        "products_ryses_pt_prod_brand_artist_relevancy_sales",
        "products_ryses_pt_prod_novelty",
        "products_ryses_pt_prod_relevancy_default",
        "products_ryses_pt_prod_flash_sale_relevancy",
        "products_ryses_pt_prod_price_asc",
        "products_ryses_pt_prod_price_desc",
        "products_ryses_pt_prod_novelty",
        "products_ryses_pt_prod_search_relevancy",
        "bacs_ryses_pt_prod_search",
        // Preprod
        "products_ryses_pt_preprod",
        "products_ryses_pt_preprod_brand_artist_relevancy_default",
        "products_ryses_pt_preprod_brand_artist_relevancy_sales",
        "products_ryses_pt_preprod_novelty",
        "products_ryses_pt_preprod_relevancy_default",
        "products_ryses_pt_preprod_flash_sale_relevancy",
        "products_ryses_pt_preprod_price_asc",
        "products_ryses_pt_preprod_price_desc",
        "products_ryses_pt_preprod_novelty",
        "products_ryses_pt_preprod_search_relevancy",
        "bacs_ryses_pt_preprod_search"
    ),

    // IT indices
    RYSES_IT(
        "products_ryses_it_prod",
        "products_ryses_it_prod_brand_artist_relevancy_default",
        "products_ryses_it_prod_brand_artist_relevancy_sales",
        "products_ryses_it_prod_novelty",
        "products_ryses_it_prod_relevancy_default",
        "products_ryses_it_prod_flash_sale_relevancy",
        "products_ryses_it_prod_price_asc",
        "products_ryses_it_prod_price_desc",
        "products_ryses_it_prod_novelty",
        "products_ryses_it_prod_search_relevancy",
        "bacs_ryses_it_prod_search",
        // Preprod
        "products_ryses_it_preprod",
        "products_ryses_it_preprod_brand_artist_relevancy_default",
        "products_ryses_it_preprod_brand_artist_relevancy_sales",
        "products_ryses_it_preprod_novelty",
        "products_ryses_it_preprod_relevancy_default",
        "products_ryses_it_preprod_flash_sale_relevancy",
        "products_ryses_it_preprod_price_asc",
        "products_ryses_it_preprod_price_desc",
        "products_ryses_it_preprod_novelty",
        "products_ryses_it_preprod_search_relevancy",
        "bacs_ryses_it_preprod_search"
    ),

    // BE indices
    RYSES_BE(
        "products_ryses_be_prod",
        "products_ryses_be_prod_brand_artist_relevancy_default",
        "products_ryses_be_prod_brand_artist_relevancy_sales",
        "products_ryses_be_prod_novelty",
        "products_ryses_be_prod_relevancy_default",
        "products_ryses_be_prod_flash_sale_relevancy",
        "products_ryses_be_prod_price_asc",
        "products_ryses_be_prod_price_desc",
        "products_ryses_be_prod_novelty",
        "products_ryses_be_prod_search_relevancy",
        "bacs_ryses_be_prod_search",
        // Preprod
        "products_ryses_be_preprod",
        "products_ryses_be_preprod_brand_artist_relevancy_default",
        "products_ryses_be_preprod_brand_artist_relevancy_sales",
        "products_ryses_be_preprod_novelty",
        "products_ryses_be_preprod_relevancy_default",
        "products_ryses_be_preprod_flash_sale_relevancy",
        "products_ryses_be_preprod_price_asc",
        "products_ryses_be_preprod_price_desc",
        "products_ryses_be_preprod_novelty",
        "products_ryses_be_preprod_search_relevancy",
        "bacs_ryses_be_preprod_search"
    ),

    // DE indices
    RYSES_DE(
        "products_ryses_de_prod",
        "products_ryses_de_prod_brand_artist_relevancy_default",
        "products_ryses_de_prod_brand_artist_relevancy_sales",
        "products_ryses_de_prod_novelty",
        "products_ryses_de_prod_relevancy_default",
        "products_ryses_de_prod_flash_sale_relevancy",
        "products_ryses_de_prod_price_asc",
        "products_ryses_de_prod_price_desc",
        "products_ryses_de_prod_novelty",
        "products_ryses_de_prod_search_relevancy",
        "bacs_ryses_de_prod_search",
        // Preprod
        "products_ryses_de_preprod",
        "products_ryses_de_preprod_brand_artist_relevancy_default",
        "products_ryses_de_preprod_brand_artist_relevancy_sales",
        "products_ryses_de_preprod_novelty",
        "products_ryses_de_preprod_relevancy_default",
        "products_ryses_de_preprod_flash_sale_relevancy",
        "products_ryses_de_preprod_price_asc",
        "products_ryses_de_preprod_price_desc",
        "products_ryses_de_preprod_novelty",
        "products_ryses_de_preprod_search_relevancy",
        "bacs_ryses_de_preprod_search"
    ),

    /**
     * Unlike the RYSES entries, which use a products_ryses_<region>_ stem, this storefront's names
     * start with products_laboutiqueofficielle_, or bacs_laboutiqueofficielle_ for autosuggest.
     * They keep the same 22-slot order and suffixes, so RYSES_COM.sortPriceDesc and
     * LABOUTIQUEOFFICIELLE.sortPriceDesc differ only in that stem.
     */
    LABOUTIQUEOFFICIELLE(
        "products_laboutiqueofficielle_prod",
        "products_laboutiqueofficielle_prod_brand_artist_relevancy_default",
        "products_laboutiqueofficielle_prod_brand_artist_relevancy_sales",
        "products_laboutiqueofficielle_prod_novelty",
        "products_laboutiqueofficielle_prod_relevancy_default",
        "products_laboutiqueofficielle_prod_flash_sale_relevancy",
        "products_laboutiqueofficielle_prod_price_asc",
        "products_laboutiqueofficielle_prod_price_desc",
        "products_laboutiqueofficielle_prod_novelty",
        "products_laboutiqueofficielle_prod_search_relevancy",
        "bacs_laboutiqueofficielle_prod_search",
        // Preprod
        "products_laboutiqueofficielle_preprod",
        "products_laboutiqueofficielle_preprod_brand_artist_relevancy_default",
        "products_laboutiqueofficielle_preprod_brand_artist_relevancy_sales",
        "products_laboutiqueofficielle_preprod_novelty",
        "products_laboutiqueofficielle_preprod_relevancy_default",
        "products_laboutiqueofficielle_preprod_flash_sale_relevancy",
        "products_laboutiqueofficielle_preprod_price_asc",
        "products_laboutiqueofficielle_preprod_price_desc",
        "products_laboutiqueofficielle_preprod_novelty",
        "products_laboutiqueofficielle_preprod_search_relevancy",
        "bacs_laboutiqueofficielle_preprod_search"
    );


    // The short names the index resolver reads.
    val baseIndex: String get() = algoliaBaseIndex
    /**
     * Returns the second constructor argument, the production brand/artist default index; for
     * RYSES_COM that is products_ryses_com_prod_brand_artist_relevancy_default. Its preprod
     * counterpart is the thirteenth argument.
     */
    val brandArtistDefault: String get() = algoliaIndexBrandArtistDefault
    /**
     * Returns the third argument; it shares the brand_artist_relevancy stem with the property
     * above but ends in _sales instead of _default, e.g.
     * products_ryses_de_prod_brand_artist_relevancy_sales for RYSES_DE.
     */
    val brandArtistSales: String get() = algoliaIndexBrandArtistSales
    /**
     * Returns the sixth argument, whose stored names end in flash_sale_relevancy rather than a
     * _default suffix, e.g. products_ryses_pt_prod_flash_sale_relevancy for RYSES_PT.
     */
    val flashSalesDefault: String get() = algoliaIndexFlashSalesDefault
    /**
     * Returns the fifth argument, ending in relevancy_default; it is a different index from
     * searchRelevancy below, which ends in search_relevancy, so the two are not interchangeable.
     */
    val relevancyDefault: String get() = algoliaIndexRelevancyDefault
    /**
     * Returns the eleventh argument, the only production name that starts with bacs_ instead of
     * products_, e.g. bacs_ryses_it_prod_search for RYSES_IT; appending a suffix to baseIndex can
     * never produce it.
     */
    val searchAutosuggest: String get() = algoliaIndexSearchAutosuggest
    /**
     * Returns the tenth argument, ending in search_relevancy, e.g.
     * products_ryses_be_prod_search_relevancy for RYSES_BE.
     */
    val searchRelevancy: String get() = algoliaIndexSearchRelevancy
    /**
     * Returns the ninth argument; in every constant this holds the same string as the private
     * fourth argument, so it also yields the novelty default name, e.g.
     * products_ryses_com_prod_novelty.
     */
    val sortNovelty: String get() = algoliaIndexSortNovelty
    /**
     * Returns the seventh argument, the ascending price sort, e.g.
     * products_ryses_es_prod_price_asc; the descending sort is the eighth, and these two adjacent
     * slots must stay in order or the sort directions are swapped.
     */
    val sortPriceAsc: String get() = algoliaIndexSortPriceAsc
    /**
     * Returns the eighth argument, ending in price_desc; like every property in this block, it
     * reads only the production column, never the preprod one.
     */
    val sortPriceDesc: String get() = algoliaIndexSortPriceDesc
}
