/*
 * Turns the shopper's facet selection and sort order into Algolia queries and runs each one
 * against the index chosen for that sort. Each search entry point reads the FacetFilter from the
 * shared FilterManager and picks an index name through AlgoliaIndexResolver. It then builds a
 * Query with applyFilters and addAttributes, sets paging, logs the query and passes the caller's
 * coroutine continuation to the client, which delivers the response. getProductsByIds skips
 * filtering and fetches objects by ID. Some attribute keys come from ShelfFacetMapper and others
 * are string literals that must match the index schema.
 */
package search3;

import com.algolia.search.model.Attribute;
import com.algolia.search.model.IndexName;
import com.algolia.search.model.ObjectID;
import com.algolia.search.model.response.ResponseObjects;
import com.algolia.search.model.response.ResponseSearch;
import com.algolia.search.model.search.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.coroutines.Continuation;

import search4.SearchViewModel;

import search.SearchQuery;

import sort.SortOrder;

import com.algolia.search.client.Index;

import com.algolia.search.client.ClientSearch;

import search.SearchRepository;

import app.filter.FilterManager;

import app.shelf2.ShelfFacetMapper;

import app.search2.AlgoliaIndexResolver;

import app.facets.FacetFilter;

import app.util.AlgoliaLogger;

public class AlgoliaSearchService implements SearchService {

    /**
     * Supplies the index name for each sort order and listing mode; every query targets whichever
     * name it returns.
     */
    private final AlgoliaIndexResolver indexNames;
    /**
     * Supplies the attribute keys that are not hard-coded here; applyFilters and addAttributes use
     * the same keys, so filters and facet counts refer to the same fields.
     */
    private final ShelfFacetMapper attributeNames;
    private final ClientSearch searchClient;

    /**
     * Consulted only for isRelevancySalesSort, which chooses between the two brand relevancy
     * indexes in fetchProducts.
     */
    private final SearchRepository productRepository;
    /**
     * Holds the current FacetFilter; each search method reads it afresh, so changes made between
     * calls take effect on the next search.
     */
    private final FilterManager session;

    public AlgoliaSearchService(ClientSearch searchClient, SearchRepository productRepository, FilterManager session, ShelfFacetMapper attributeNames, AlgoliaIndexResolver indexNames) {
        this.searchClient = searchClient;
        this.productRepository = productRepository;
        this.session = session;
        this.attributeNames = attributeNames;
        this.indexNames = indexNames;
    }

    /**
     * Requests facet counts for up to eleven attributes so the response can fill filter choices.
     * The HashSet collapses any key the mapper returns twice, and setFacets replaces whatever
     * facets the query already had.
     */
    private void addAttributes(Query query) {

        Set<Attribute> attributes = new HashSet<>();
        attributes.add(new Attribute(this.attributeNames.getCategoryLvl1Key()));
        attributes.add(new Attribute("brand.name"));
        attributes.add(new Attribute("sizes.size"));
        attributes.add(new Attribute("sizes.rankedName"));
        attributes.add(new Attribute(this.attributeNames.getGenderKey()));
        attributes.add(new Attribute(this.attributeNames.getColorKey()));
        attributes.add(new Attribute(this.attributeNames.getPriceKey()));
        attributes.add(new Attribute("promotion.percent"));
        attributes.add(new Attribute(this.attributeNames.getMaterialKey()));
        attributes.add(new Attribute(this.attributeNames.getRangeKey()));
        attributes.add(new Attribute("artists.name"));

        query.setFacets(attributes);

    }

    // Builds the filter string and the numeric filters of the query from the selected facets.
    private void applyFilters(Query query, String filters, FacetFilter facetFilter ) {
        // The string-building block runs only when at least one of the fourteen facet lists is
        // non-null and non-empty. Otherwise filters stays the caller's base, such as
        // "displayInListing:promos" or "", and market labels are not examined.
        if(facetFilter.getMaterial() != null && facetFilter.getMaterial().size() > 0 || facetFilter.getProductType() != null && facetFilter.getProductType().size() > 0 || facetFilter.getRange() != null && facetFilter.getRange().size() > 0 || facetFilter.getColor() != null && facetFilter.getColor().size() > 0 || facetFilter.getArtist() != null && facetFilter.getArtist().size() > 0 || facetFilter.getGender() != null && facetFilter.getGender().size() > 0 || facetFilter.getBrand() != null && facetFilter.getBrand().size() > 0 || facetFilter.getSize() != null && facetFilter.getSize().size() > 0 || facetFilter.getBrandId() != null && facetFilter.getBrandId().size() > 0 || facetFilter.getCategoryId() != null && facetFilter.getCategoryId().size() > 0 || facetFilter.getParentCategoryId() != null && facetFilter.getParentCategoryId().size() > 0 || facetFilter.getArtistId() != null && facetFilter.getArtistId().size() > 0 || facetFilter.getRangeId() != null && facetFilter.getRangeId().size() > 0 || facetFilter.getMarketLabel() != null && facetFilter.getMarketLabel().size() > 0) {
            // Wraps a base that contains OR in parentheses, so the groups appended with AND apply
            // to the whole base rather than only to its last term.
            if(filters.contains(" OR ")) {
                filters = "(" + filters + ")";
            }
            // Each facet group follows one pattern: the first value opens "(" or " AND ("
            // depending on whether text precedes it, later values join with OR, and the last value
            // closes the group. Example: base "" with materials [wool, silk] gives
            // (materialKey:"wool" OR materialKey:"silk"); a following brand [X] then appends AND
            // (brand.name:"X").
            if(facetFilter.getMaterial() != null &&  facetFilter.getMaterial().size() > 0) {
                for(int i = 0; i < facetFilter.getMaterial().size(); i++) {
                    if(i == 0) {
                        filters +=  ((filters.isEmpty()) ? "(" : " AND (") + this.attributeNames.getMaterialKey() + ":\"" + facetFilter.getMaterial().get(i) + "\"";
                    } else {
                        filters += " OR " + this.attributeNames.getMaterialKey() + ":\"" + facetFilter.getMaterial().get(i) + "\"";
                    }
                    if(i == facetFilter.getMaterial().size() - 1) {
                        filters += ")";
                    }
                }
            }

            if (facetFilter.getProductType() != null && facetFilter.getProductType().size() > 0) {
                for (int i = 0; i < facetFilter.getProductType().size(); i++) {
                    if (i == 0) {
                        // Each product type value matches either of two category keys, so one
                        // value yields two OR terms: [T] becomes (lvl0Key:"T" OR
                        // lvl1FacetKey:"T").
                        filters += ((filters.isEmpty()) ? "(" : " AND (") + this.attributeNames.getCategoryLvl0Key() + ":\"" + facetFilter.getProductType().get(i) + "\" OR " + this.attributeNames.getCategoryLvl1FacetKey() + ":\"" + facetFilter.getProductType().get(i) + "\"";
                    } else {
                        filters += " OR " + this.attributeNames.getCategoryLvl0Key() + ":\"" + facetFilter.getProductType().get(i) + "\" OR " + this.attributeNames.getCategoryLvl1FacetKey() + ":\"" + facetFilter.getProductType().get(i) + "\"";
                    }
                    if (i == facetFilter.getProductType().size() - 1) {
                        filters += ")";
                    }
                }
            }
            if(facetFilter.getRange() != null && facetFilter.getRange().size() > 0) {
                for(int i = 0; i < facetFilter.getRange().size(); i++) {
                    if(i == 0) {
                        filters += ((filters.isEmpty()) ? "(" : " AND (") + this.attributeNames.getRangeKey() + ":\"" + facetFilter.getRange().get(i) + "\"";
                    } else {
                        filters += " OR " + this.attributeNames.getRangeKey() + ":\"" + facetFilter.getRange().get(i) + "\"";
                    }
                    if(i == facetFilter.getRange().size() - 1) {
                        filters += ")";
                    }
                }
            }
            if(facetFilter.getColor() != null && facetFilter.getColor().size() > 0) {
                for(int i = 0; i < facetFilter.getColor().size(); i++) {
                    if(i == 0) {
                        filters += ((filters.isEmpty()) ? "(" : " AND (") + this.attributeNames.getColorKey() + ":\"" + facetFilter.getColor().get(i) + "\"";
                    } else {
                        filters += " OR " + this.attributeNames.getColorKey() + ":\"" + facetFilter.getColor().get(i) + "\"";
                    }
                    if(i == facetFilter.getColor().size() - 1) {
                        filters += ")";
                    }
                }
            }
            // Artist names, brand names, sizes and the ID facets below use literal attribute paths
            // instead of mapper keys.
            if(facetFilter.getArtist() != null && facetFilter.getArtist().size() > 0) {
                for(int i = 0; i < facetFilter.getArtist().size(); i++) {
                    if(i == 0) {
                        filters += ((filters.isEmpty()) ? "(" : " AND (") + "artists.name" + ":\"" + facetFilter.getArtist().get(i) + "\"";
                    } else {
                        filters += " OR artists.name" + ":\"" + facetFilter.getArtist().get(i) + "\"";
                    }
                    if(i == facetFilter.getArtist().size() - 1) {
                        filters += ")";
                    }
                }
            }
            if(facetFilter.getGender() != null && facetFilter.getGender().size() > 0) {
                for(int i = 0; i < facetFilter.getGender().size(); i++) {
                    if(i == 0) {
                        filters += ((filters.isEmpty()) ? "(" : " AND (") + this.attributeNames.getGenderKey() + ":\"" + facetFilter.getGender().get(i) + "\"";
                    } else {
                        filters += " OR " + this.attributeNames.getGenderKey()  + ":\"" + facetFilter.getGender().get(i) + "\"";
                    }
                    if(i == facetFilter.getGender().size() - 1) {
                        filters += ")";
                    }
                }
            }
            if(facetFilter.getBrand() != null && facetFilter.getBrand().size() > 0) {
                for(int i = 0; i < facetFilter.getBrand().size(); i++) {
                    if(i == 0) {
                        filters += ((filters.isEmpty()) ? "(" : " AND (") + "brand.name" + ":\"" + facetFilter.getBrand().get(i) + "\"";
                    } else {
                        filters += " OR brand.name" + ":\"" + facetFilter.getBrand().get(i) + "\"";
                    }
                    if(i == facetFilter.getBrand().size() - 1) {
                        filters += ")";
                    }
                }
            }
            if(facetFilter.getSize() != null && facetFilter.getSize().size() > 0) {
                for(int i = 0; i < facetFilter.getSize().size(); i++) {
                    if(i == 0) {
                        filters += ((filters.isEmpty()) ? "(" : " AND (") + "sizes.size" + ":\"" + facetFilter.getSize().get(i) + "\"";
                    } else {
                        filters += " OR " + "sizes.size" + ":\"" + facetFilter.getSize().get(i) + "\"";
                    }
                    if(i == facetFilter.getSize().size() - 1) {
                        filters += ")";
                    }
                }
            }
            if(facetFilter.getBrandId() != null && facetFilter.getBrandId().size() > 0) {
                for(int i = 0; i < facetFilter.getBrandId().size(); i++) {
                    if(i == 0) {
                        filters += ((filters.isEmpty()) ? "(" : " AND (") + "brand.brandId" + ":\"" + facetFilter.getBrandId().get(i) + "\"";
                    } else {
                        filters += " OR " + "brand.brandId" + ":\"" + facetFilter.getBrandId().get(i) + "\"";
                    }
                    if(i == facetFilter.getBrandId().size() - 1) {
                        filters += ")";
                    }
                }
            }
            // Category IDs and parent category IDs share one parenthesized group and use numeric
            // equality without quotes: categoryId [3] and parentCategoryId [7] give
            // (category.categoryId=3 OR category.parentId=7).
            if(facetFilter.getCategoryId() != null && facetFilter.getCategoryId().size() > 0 || facetFilter.getParentCategoryId() != null && facetFilter.getParentCategoryId().size() > 0) {
                filters += ((filters.isEmpty()) ? "(" : " AND (");
                for(int i = 0; i < facetFilter.getCategoryId().size(); i++) {
                    filters += "category.categoryId=" + facetFilter.getCategoryId().get(i);
                    // An OR follows a category ID only while another category ID or a parent ID
                    // remains to be appended, so the last term in the group has no trailing OR.
                    if(i < facetFilter.getCategoryId().size() - 1 || facetFilter.getParentCategoryId().size() > 0) {
                        filters += " OR ";
                    }
                }
                for(int i = 0; i < facetFilter.getParentCategoryId().size(); i++) {
                    filters += "category.parentId=" + facetFilter.getParentCategoryId().get(i);
                    if(i < facetFilter.getParentCategoryId().size() - 1) {
                        filters += " OR ";
                    }
                }
                filters += ")";
            }
            if(facetFilter.getArtistId() != null && facetFilter.getArtistId().size() > 0) {
                for(int i = 0; i < facetFilter.getArtistId().size(); i++) {
                    if(i == 0) {
                        filters += ((filters.isEmpty()) ? "(" : " AND (") + "artists.artistId" + ":\"" + facetFilter.getArtistId().get(i) + "\"";
                    } else {
                        filters += " OR " + "artists.artistId" + ":\"" + facetFilter.getArtistId().get(i) + "\"";
                    }
                    if(i == facetFilter.getArtistId().size() - 1) {
                        filters += ")";
                    }
                }
            }


            if(facetFilter.getRangeId() != null && facetFilter.getRangeId().size() > 0) {
                for(int i = 0; i < facetFilter.getRangeId().size(); i++) {
                    if(i == 0) {
                        filters += ((filters.isEmpty()) ? "(" : " AND (") + "ranges.rangeId" + ":\"" + facetFilter.getRangeId().get(i) + "\"";
                    } else {
                        filters += " OR " + "ranges.rangeId" + ":\"" + facetFilter.getRangeId().get(i) + "\"";
                    }
                    if(i == facetFilter.getRangeId().size() - 1) {
                        filters += ")";
                    }
                }
            }

            // Market labels: exclusivity and/or any of the eco-friendly labels
            if(facetFilter.getMarketLabel() != null && facetFilter.getMarketLabel().size() > 0) {
                String eco = "";
                // Exclusivity is one fixed term on the exclusivity key. The eco part is an OR
                // chain over every value in ShelfFacetMapper.ecoLabels, each on the eco-friendly
                // key.
                String excl = attributeNames.getExclusivityKey() + ":\"Exclusivité\"";
                for(int i = 0; i < ShelfFacetMapper.ecoLabels.size(); i++) {
                    if(i == 0) {
                        eco = attributeNames.getEcoFriendlyKey() + ":\"" + ShelfFacetMapper.ecoLabels.get(i) + "\"";
                    } else {
                        eco += " OR " + attributeNames.getEcoFriendlyKey() + ":\"" + ShelfFacetMapper.ecoLabels.get(i) + "\"";
                    }
                }
                // Only the exact labels "Eco responsable" and "Exclusivité" have an effect. With
                // both selected, a product matching either one qualifies; other label values add
                // nothing.
                if(facetFilter.getMarketLabel().contains("Eco responsable") && facetFilter.getMarketLabel().contains("Exclusivité")) {
                    filters += (!filters.isEmpty()) ? " AND " : "";
                    filters += "(" + excl + " OR " + eco + ")";
                } else if(facetFilter.getMarketLabel().contains("Exclusivité")) {
                    filters += (!filters.isEmpty()) ? " AND " : "";
                    // A lone exclusivity term needs no parentheses because it contains no OR.
                    filters += excl;
                } else if(facetFilter.getMarketLabel().contains("Eco responsable")) {
                    filters += (!filters.isEmpty()) ? " AND " : "";
                    filters += "(" + eco + ")";
                }
            }

        }

       // An empty string is never passed to setFilters, so a text search with no facets leaves the
       // query's filter unset.
       if(!filters.isEmpty()) {
           query.setFilters(filters);
       }

        // Zero means an unset bound, so a bound of exactly 0 cannot be requested. Each bound is
        // its own one-element inner list, and Algolia ANDs the outer list: priceMin 10 with
        // priceMax 50 gives [[priceKey >= 10], [priceKey <= 50]].
        if(facetFilter.getPriceMin() != 0 || facetFilter.getPriceMax() != 0 || facetFilter.getPromoMin() != 0 || facetFilter.getPromoMax() != 0) {
            List<List<String>> numericFilters = new ArrayList<>();

            if(facetFilter.getPriceMin() != 0) {
                numericFilters.add(Collections.singletonList(attributeNames.getPriceKey() + " >= " + facetFilter.getPriceMin()));
            }
            if(facetFilter.getPriceMax() != 0) {
                numericFilters.add(Collections.singletonList(attributeNames.getPriceKey() + " <= " + facetFilter.getPriceMax()));
            }
            if(facetFilter.getPromoMin() != 0) {
                numericFilters.add(Collections.singletonList("promotion.percent >= " + facetFilter.getPromoMin()));
            }
           if(facetFilter.getPromoMax() != 0) {
               numericFilters.add(Collections.singletonList("promotion.percent <= " + facetFilter.getPromoMax()));
           }
            query.setNumericFilters(numericFilters);
        }
    }

    @Override
    public void fetchProductsFromListing(Continuation<ResponseSearch> continuation, SearchViewModel.SearchSort sortMode, int page) {
        // The sort string must equal a SortOrder constant name exactly; Enum.valueOf throws
        // IllegalArgumentException for any other value and NullPointerException for null.
        FacetFilter facetFilter = session.getFilter();
        String indexName;
        switch (Enum.valueOf(SortOrder.class, facetFilter.getSort())) {
            case PREFERES:
                indexName = indexNames.getRelevancyDefaultIndex();
                // Under the default relevancy sort, the news listing switches to the novelty
                // index; explicit sorts keep their own index.
                if(sortMode == SearchViewModel.SearchSort.NEWS){
                    indexName = indexNames.getNoveltyIndex();
                }
                break;
            case PRICE_ASC:
                indexName = indexNames.getPriceAscIndex();
                break;
            case PRICE_DESC:
                indexName = indexNames.getPriceDescIndex();
                break;
            case NOVELTY:
                indexName = indexNames.getNoveltyIndex();
                break;
            default:
                indexName = "";
                break;
        }
        Query query = new Query();
        // The listing mode picks the base filter that limits results to that listing, and SALES
        // and PROMOTIONS share one base. A mode with no case here never calls applyFilters, so
        // neither facet filters nor numeric filters are set.
        switch (sortMode) {
            case NEWS:
                applyFilters(query, "displayInListing:nouveautes", facetFilter);
                break;
            case TOPSALES:
                applyFilters(query, "displayInListing:top-ventes", facetFilter);
                break;
            case SALES:
            case PROMOTIONS:
                applyFilters(query, "displayInListing:promos", facetFilter);
                break;
            case OUTLET:
                applyFilters(query, "displayInListing:outlet", facetFilter);
                break;
            case FLASHSALES:
                applyFilters(query, "label:flash_sale", facetFilter);
                // Flash sales replace whichever index the sort chose with the flash-sale relevancy
                // index.
                indexName = indexNames.getFlashSaleRelevancyIndex();
                break;
        }
        // The index is resolved only after the mode switch because FLASHSALES may have replaced
        // indexName.
        Index index = this.searchClient.initIndex(new IndexName(indexName));
        addAttributes(query);
        // Pages hold 64 hits; page is passed through unchanged, so numbering follows Algolia's
        // zero-based pages.
        query.setHitsPerPage(64);
        query.setPage(page);
        AlgoliaLogger.logAlgoliaSearch("getProductsFromListing", index.toString(), query.toString(), facetFilter.toString());
        // The client's suspending search receives the caller's continuation, which is resumed with
        // the ResponseSearch. The direct return value is discarded, so results arrive only through
        // the continuation.
        index.search(query, null, continuation);
    }

    @Override
    public void getProductsByIds(Continuation<ResponseObjects> continuation, List<ObjectID> objectWords) {
        // Looks objects up in the default relevancy index whatever the current sort, applies no
        // facet filters and passes null for the remaining optional arguments.
        Index index = searchClient.initIndex(new IndexName(this.indexNames.getRelevancyDefaultIndex()));
        index.getObjects(objectWords, null, null, continuation);
    }

    @Override
    public void searchProducts(Continuation<ResponseSearch> continuation, String query, int page) {
        FacetFilter facetFilter = session.getFilter();
        String indexName;
        switch (Enum.valueOf(SortOrder.class, facetFilter.getSort())) {
            case PREFERES:
                // Unlike the listing and shelf paths, the default relevancy sort uses the
                // dedicated search relevancy index here.
                indexName = indexNames.getSearchRelevancyIndex();
                break;
            case PRICE_ASC:
                indexName = indexNames.getPriceAscIndex();
                break;
            case PRICE_DESC:
                indexName = indexNames.getPriceDescIndex();
                break;
            case NOVELTY:
                indexName = indexNames.getNoveltyIndex();
                break;
            default:
                indexName = "";
                break;
        }
        Index index = searchClient.initIndex(new IndexName(indexName));
        Query productQuery = new Query();
        productQuery.setHitsPerPage(64);
        productQuery.setPage(page);
        // The shopper's text goes into the query itself and applyFilters starts from an empty
        // base, so only facet selections constrain the text matches.
        productQuery.setQuery(query);
        applyFilters(productQuery, "", facetFilter);
        addAttributes(productQuery);
        AlgoliaLogger.logAlgoliaSearch("getProductsFromQuery", index.toString(), productQuery.toString(), facetFilter.toString());
        index.search(productQuery, null, continuation);
    }

    @Override
    public void fetchProducts(SearchQuery searchFlag, Continuation<ResponseSearch> continuation, int page) {
        FacetFilter facetFilter = this.session.getFilter();
        String indexName;
        switch (Enum.valueOf(SortOrder.class, facetFilter.getSort())) {
            case PREFERES:
                indexName = this.indexNames.getRelevancyDefaultIndex();
            // Under the default relevancy sort, a brand relevancy index is used when the incoming
            // SearchQuery, which may be null, names brands or artists, or when the session has
            // brand or artist facets. isRelevancySalesSort decides between the index's sales and
            // default variants.
            if(searchFlag != null && ((searchFlag.getBrands() != null && searchFlag.getBrands().size()>0) || (searchFlag.getArtists() != null && searchFlag.getArtists().size()>0))) {
                indexName = this.productRepository.isRelevancySalesSort()? this.indexNames.getBrandRelevancySalesIndex() : this.indexNames.getBrandRelevancyDefaultIndex();
            }
                if(facetFilter.getBrand() != null && facetFilter.getBrand().size() > 0 || facetFilter.getArtist() != null && facetFilter.getArtist().size() > 0) {
                    indexName = this.productRepository.isRelevancySalesSort()? this.indexNames.getBrandRelevancySalesIndex() : this.indexNames.getBrandRelevancyDefaultIndex();
                }

            break;
        case PRICE_ASC:
            indexName = this.indexNames.getPriceAscIndex();
            break;
        case PRICE_DESC:
            indexName = this.indexNames.getPriceDescIndex();
            break;
        case NOVELTY:
            indexName = this.indexNames.getNoveltyIndex();
            break;
        default:
            indexName = "";
            break;
    }
        Index index = searchClient.initIndex(new IndexName(indexName));
        Query query = new Query();

        // An empty base means this query carries only the facet and numeric filters.
        applyFilters(query, "", facetFilter);

        this.addAttributes(query);
        AlgoliaLogger.logAlgoliaSearch("getProducts", index.toString(), query.toString(), facetFilter.toString());
        query.setHitsPerPage(64);
        query.setPage(page);
        index.search(query, null, continuation);
    }

}
