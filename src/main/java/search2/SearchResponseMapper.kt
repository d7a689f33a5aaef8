/*
 * Turns search client responses into the app's product and facet models. handleSearchResponse
 * parses each hit into a ProductLbo, builds a fresh facet filter from the response's facets, stats
 * and params, and then appends the products to a FacetResult that persists across pages, with a
 * ProductPager kept as its last item. The companion functions parse products without touching
 * facets, for plain searches and for object lookups. All parsing paths pass the products through
 * ensureSizes, so a product that has a quantity but no size list gets a single size.
 */
package search2

import app.facets.FacetResult
import app.facets.FacetFilter as LboProductFacets
import app.shelf2.ShelfFacetMapper
import com.algolia.search.model.Attribute
import com.algolia.search.model.response.ResponseObjects
import com.algolia.search.model.response.ResponseSearch
import com.algolia.search.model.search.Facet
import com.algolia.search.model.search.FacetStats
import com.lanlevio.lbo.LboApplication
import com.lanlevio.lbo.product.deserializer.ProductModelDeserializer
import com.lanlevio.lbo.product.model.ProductLbo
import com.lanlevio.lbo.product.model.ProductPager
import com.lanlevio.lbo.product.model.ProductSize
import logging.Logger
import search3.SearchService
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import kotlin.math.floor
import kotlin.math.roundToInt

class SearchResponseMapper(
        private val shelveHelper: ShelfFacetMapper
    ) {

    /**
     * Field injection runs during construction, so the application instance and its component must
     * already exist when this mapper is created.
     */
    init {
        LboApplication.getInstance().lboComponent.inject(this@SearchResponseMapper)
    }

    private fun createFacetsLbo(responseSearch: ResponseSearch): LboProductFacets {
        // Starts from empty strings, empty lists and zero counts and prices, so any part missing
        // from the response keeps these defaults.
        val facetsLbo = LboProductFacets("", ArrayList(), "", ArrayList(), "", ArrayList(), ArrayList(), ArrayList(), ArrayList(), ArrayList(), ArrayList(), 0, 0, 0, 0, ArrayList(), ArrayList(), ArrayList(), ArrayList())
        responseSearch.nbHitsOrNull?.let { facetsLbo.totalProduct = it.toInt() }

        responseSearch.facetsOrNull?.let { facetsLbo.applyFacets(it) }

        responseSearch.facetStatsOrNull?.let {
            facetsLbo.applyFacetStats(it)
        }

        responseSearch.paramsOrNull?.let { facetsLbo.applyParamLabels(it) }

        return facetsLbo
    }

    private fun List<Facet>.extractFacetNames() = this.map {it.value}

    // Keeps, for each distinct ranked name, the first known size matching its third "~~" part
    private fun LboProductFacets.matchRankedSizes(
        rankSize: List<Facet>) =
        rankSize.extractFacetNames()
            .toSet()
            .mapNotNull{s ->
                this.size.firstOrNull {s1 ->
                    s.split("~~").let{it.size>2 && s1.equals(it[2], true) }
                }
            }

    /**
     * The size facet must be set before the ranked-name check. matchRankedSizes filters this.size,
     * and the replacement only happens when plain sizes were found and are non-empty.
     */
    private fun LboProductFacets.applyFacets(it: Map<Attribute, List<Facet>>) = apply {
        it[Attribute(shelveHelper.categoryLvl1Key)]?.let { this.productType = it.extractFacetNames() }
        it[Attribute("brand.name")]?.let { this.brand = it.extractFacetNames() }
        it[Attribute("sizes.size")]?.let { this.size = it.extractFacetNames() }
        if (it[Attribute("sizes.rankedName")] != null && this.size != null && this.size.isNotEmpty()) {
            // Example: ranked names ["1~~x~~m", "bad"] with sizes ["M", "L"] give ["M"]. The match
            // ignores case, names with fewer than three parts are dropped, and the result follows
            // the ranked order rather than the order of the plain sizes.
            this.size = matchRankedSizes(it[Attribute("sizes.rankedName")]!!)
        }
        it[Attribute(shelveHelper.genderKey)]?.let { this.gender = it.extractFacetNames() }
        it[Attribute(shelveHelper.colorKey)]?.let { this.color = it.extractFacetNames() }
        it[Attribute(shelveHelper.priceKey)]?.let { this.price = it.extractFacetNames() }
        it[Attribute("promotion.percent")]?.let { this.percent = it.extractFacetNames() }
        it[Attribute(shelveHelper.materialKey)]?.let { this.material = it.extractFacetNames() }
        it[Attribute(shelveHelper.rangeKey)]?.let { this.range = it.extractFacetNames() }
        it[Attribute("artists.name")]?.let { this.artist = it.extractFacetNames() }
    }

    /**
     * Without a stats entry, the price and promotion bounds stay at 0.
     */
    private fun LboProductFacets.applyFacetStats(it: Map<Attribute, FacetStats>) = apply {
        it[Attribute(shelveHelper.priceKey)]?.let {
            this.priceMin = floor(it.min).toInt()
            // Adding 0.5 before rounding makes a fractional maximum round up, so 12.3 becomes 13.
            // The minimum uses floor, so the range covers every price.
            this.priceMax = (it.max + 0.5f).roundToInt()
        }
        it[Attribute("promotion.percent")]?.let {
                percent ->
            this.promoMin = percent.min.toInt()
            this.promoMax = percent.max.toInt()
        }
    }

    /**
     * The checks are plain substring tests on the raw params string, and both labels are appended
     * when both keys occur.
     */
    private fun LboProductFacets.applyParamLabels(
        it: String
    ) = apply {
        if (it.contains(shelveHelper.ecoFriendlyKey)) this.marketLabel.add("Eco responsable")
        if (it.contains(shelveHelper.exclusivityKey)) this.marketLabel.add("Exclusivité")
    }
    private fun setProducts(newProductList: List<ProductLbo>, totalProduct: Int, productFacetLbo: FacetResult, addProductPager: Boolean) {
        // Drops the last item when it is the pager added by a previous call, so new products
        // follow the old ones and the pager stays last. The size check avoids removeAt(-1) on an
        // empty list.
        if (productFacetLbo.items.size > 0 && productFacetLbo.items[productFacetLbo.items.size - 1] is ProductPager) { // Si le product pager existe
            productFacetLbo.items.removeAt(productFacetLbo.items.size - 1)
        }
        val updatedProducts = ensureSizes(newProductList)
        productFacetLbo.items.addAll(updatedProducts)
        if (addProductPager) {
            // The pager stores the item count after this page was added, which includes products
            // from earlier calls, together with the total hit count from the response.
            val productPager = ProductPager(productFacetLbo.items.size, totalProduct, true)
            productFacetLbo.items.add(productPager)
        }
    }

    /**
     * Each call replaces the facets but appends to the existing items, so repeated calls
     * accumulate pages in the same FacetResult.
     */
    fun handleSearchResponse(responseSearch: ResponseSearch, productFacetLbo: FacetResult, addProductPager: Boolean) {
        val productListDeserializer: Gson = GsonBuilder()
                .registerTypeAdapter(ProductLbo::class.java, ProductModelDeserializer())
                .create()
        val totalProduct = responseSearch.nbHitsOrNull
                ?.toInt() ?: 0

        // Each hit's JSON is turned back into a string and parsed with the custom deserializer,
        // and null results are discarded. A syntax error in any one hit empties the whole page.
        // Facets are still rebuilt and the pager is still added in that case.
        val newProductList = try {
            responseSearch.hitsOrNull
                ?.map { productListDeserializer.fromJson(it.json.toString(), ProductLbo::class.java) }
                ?.filter { it != null }
                ?.mapNotNull { it }
                ?.toList() ?: emptyList()
        } catch (e: JsonSyntaxException) {
            Logger.error(e, "Error deserializing response from Algolia")
            emptyList<ProductLbo>()
        }

        Logger.debug("ProductLbo  : ${responseSearch.hitsOrNull}")
        val facetsLbo = createFacetsLbo(responseSearch)
        productFacetLbo.facets = facetsLbo
        Logger.debug("ProductLbo - facets  : $facetsLbo")
        setProducts(newProductList, totalProduct, productFacetLbo, addProductPager)
        Logger.debug("Nb product : ${productFacetLbo.items.size}")
    }

    /**
     * Delegates to the companion parser, so instance callers and static callers get the same
     * result.
     */
    fun parseProducts(responseObjects: ResponseObjects): List<Any> = productsFromObjects(responseObjects)

    companion object {

        // Changes the products in place and returns the same list. A product with null sizes and
        // quantity 0 stays without sizes.
        private fun ensureSizes(newProductList: List<ProductLbo>): List<ProductLbo> {
            for (i in newProductList.indices) {
                if (newProductList[i].getSizes() == null && newProductList[i].getQuantity() != 0) {
                    val sizes = ArrayList<ProductSize>()
                    val size = ProductSize()
                    size.setQuantity(newProductList[i].getQuantity())
                    // The single size carries the product's whole quantity under the literal label
                    // "TU".
                    size.setSize("TU")
                    sizes.add(size)
                    newProductList[i].setSizes(sizes)
                }
            }
            return newProductList
        }

        // Uses the same hit parsing as handleSearchResponse but builds no facets, adds no pager
        // and changes no shared FacetResult.
        fun productsFromSearch(responseSearch: ResponseSearch): List<ProductLbo> {
            val productListDeserializer: Gson = GsonBuilder()
                    .registerTypeAdapter(ProductLbo::class.java, ProductModelDeserializer())
                    .create()
            val newProductList = try {
                responseSearch.hitsOrNull
                    ?.map { productListDeserializer.fromJson(it.json.toString(), ProductLbo::class.java) }
                    ?.filter { it != null }
                    ?.mapNotNull { it }
                    ?.toList() ?: emptyList()
            } catch (e: JsonSyntaxException) {
                Logger.error(e, "Error deserializing response from Algolia")
                emptyList<ProductLbo>()
            }
            return ensureSizes(newProductList)
        }

        fun productsFromObjects(responseObjects: ResponseObjects): List<ProductLbo> {
            val productListDeserializer: Gson = GsonBuilder()
                    .registerTypeAdapter(ProductLbo::class.java, ProductModelDeserializer())
                    .create()

            val it = responseObjects.results
            Logger.debug("ProductLbo  : $it")
            val newProductList = try {
                // Here the whole results list is serialized and parsed in one pass as the list
                // type from SearchService. Any JsonParseException, which also covers syntax
                // errors, therefore drops every product. A null parse result also gives an empty
                // list.
                productListDeserializer.fromJson<List<ProductLbo>>(it.toString(), SearchService.productListType)
                        ?.toList() ?: emptyList()
            } catch (e: JsonParseException) {
                Logger.error(e, "Error deserializing response from Algolia")
                emptyList<ProductLbo>()
            }
            val updatedProducts = ensureSizes(newProductList)
            Logger.debug("Nb product : ${updatedProducts.size}")
            return updatedProducts
        }
    }
}
