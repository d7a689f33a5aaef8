/*
 * Turns Algolia search facets into shelf and category lists. parseCategoryShelves turns level-0
 * category facets into LocalContentItem shelves and adds brand, artist and outlet entries.
 * buildShelfList turns level-1 facets plus those shelves into CategoryLink rows, and
 * buildFacetShelves lists brand or artist values. Facet values are "~~"-separated strings that
 * parseShelf and parseFacet split. Attribute names come from the key properties.
 */
package app.shelf2

import android.content.Context
import app.search2.AppStoreConfig
import app.translation.Translator
import catalog.CategoryLink
import catalog.LocalContentItem
import com.algolia.search.model.Attribute
import com.algolia.search.model.response.ResponseSearch
import com.algolia.search.model.search.Facet
import com.lanlevio.lbo.LboApplication
import javax.inject.Inject
import kotlin.jvm.JvmField
import java.util.Locale
import feature.FeatureFlags.AvailabilityFeature
import feature.RegionUtils
import logging.Logger

class ShelfFacetMapper(private val context : Context) {
    /**
     * Both fields are filled by the injection in init, so they are ready once the constructor
     * returns.
     */
    @Inject
    lateinit var translationManager : Translator
    @Inject
    lateinit var appConfiguration: AppStoreConfig

    init {
        LboApplication.getInstance().lboComponent.inject(this)
    }

    companion object {

        @JvmField
        val ecoLabels = listOf("Eco responsable", "Eco-responsable", "Ecorresponsable")
    }


    /**
     * Drops the brand, artist and outlet entries (ids "0", "3000" and "4000") that
     * parseCategoryShelves adds. Every other shelf becomes a link at position 0 with id "0_" plus
     * the shelf id, and its name gets the translated catalog.all_prefix in front; e.g. shelf "12"
     * becomes "0_12".
     */
    private fun toShelfItems(shelveList: List<LocalContentItem>): List<CategoryLink> =
        shelveList.mapNotNull { item ->
            if (item.id.equals("0", ignoreCase = true)
                || item.id.equals("3000", ignoreCase = true)
                || item.id.equals("4000", ignoreCase = true)
            ) {
                null
            } else {
                CategoryLink(
                    "0_" + item.id,
                    0,
                    translationManager.translate("catalog.all_prefix") + item.name,
                    item.data,
                    item.nbProduct,
                    item.id
                )
            }
        }

    // Facet values hold their fields separated by "~~"
    private fun parseShelf(text: String, nbElt : Int): LocalContentItem? {
        // Needs at least three fields and returns null otherwise. Field 1 is the id and must be
        // numeric, or parseInt throws; field 2 is the name, trimmed of spaces and control
        // characters. For example, "a~~12~~ Shoes " gives "12", 12, "Shoes".
        val split = text.split("~~")
        var result : LocalContentItem? = null
        if (split.size > 2) {
            Logger.log(split[1] + " : " + split[2])
            result = LocalContentItem(split[1], Integer.parseInt(split[1]), split[2].trim { it <= ' ' }, text, nbElt)
        }
        return result
    }
    /**
     * Needs at least five fields and returns null otherwise. The id is field 3, "_" and field 1,
     * the number is field 3 parsed (it throws if not numeric), and the name is field 4. So
     * "a~~7~~> Shoes~~2~~Sneakers" gives "2_7", 2, "Sneakers"; the stripped field 2 is only
     * logged.
     */
    private fun parseFacet(text: String, nbElt : Int): CategoryLink? {
        val split = text.split("~~")
        var result : CategoryLink? = null
        if (split.size > 4) {
            val trim = split[2].replace("> ", "").trim()
            Logger.logFormatted("%s : %s : %s : %s", split[1], trim, split[3], split[4])
            result = CategoryLink(split[3] + "_" + split[1],
                Integer.parseInt(split[3]),
                split[4],
                text, nbElt, split[1])
        }
        return result
    }

    /**
     * Each key getter returns a region-specific attribute name when the international feature is
     * enabled and the fixed "fr" name otherwise; e.g. region "de" gives
     * "characteristics.de.color".
     */
    val colorKey: String
        get() = if (RegionUtils.isEnabled(AvailabilityFeature.INTERNATIONAL, context))
            String.format(Locale.getDefault(), "characteristics.%s.color", appConfiguration.appRegion)
        else
            "characteristics.fr.color"

    val ecoFriendlyKey: String
        get() = if (RegionUtils.isEnabled(AvailabilityFeature.INTERNATIONAL, context))
            String.format(Locale.getDefault(), "marketLabels.ECO_FRIENDLY.%s", appConfiguration.appRegion)
        else
            "marketLabels.ECO_FRIENDLY.fr"

    val exclusivityKey: String
        get() = if (RegionUtils.isEnabled(AvailabilityFeature.INTERNATIONAL, context))
            String.format(Locale.getDefault(), "marketLabels.EXCLUSIVITY.%s", appConfiguration.appRegion)
        else
            "marketLabels.EXCLUSIVITY.fr"

    val genderKey: String
        get() = if (RegionUtils.isEnabled(AvailabilityFeature.INTERNATIONAL, context))
            String.format(Locale.getDefault(), "gender.%s", appConfiguration.appRegion)
        else
            "gender.fr"

    val categoryLvl1Key: String
        get() = if (RegionUtils.isEnabled(AvailabilityFeature.INTERNATIONAL, context))
            String.format(Locale.getDefault(), "category.hierarchy.%s.lvl1", appConfiguration.appRegion)
        else
            "category.hierarchy.fr.lvl1"

    val materialKey: String
        get() = if (RegionUtils.isEnabled(AvailabilityFeature.INTERNATIONAL, context))
            String.format(Locale.getDefault(), "characteristics.%s.material", appConfiguration.appRegion)
        else
            "characteristics.fr.material"

    /**
     * Unlike the others, the international price key is built from the app language, not the
     * region.
     */
    val priceKey: String
        get() = if (RegionUtils.isEnabled(AvailabilityFeature.INTERNATIONAL, context))
            String.format(Locale.getDefault(), "prices.%s.price", appConfiguration.appLanguage)
        else
            "prices.fr.price"

    val rangeKey: String
        get() = if (RegionUtils.isEnabled(AvailabilityFeature.INTERNATIONAL, context))
            String.format(Locale.getDefault(), "characteristics.%s.range", appConfiguration.appRegion)
        else
            "characteristics.fr.range"

    /**
     * Yields the same names as categoryLvl1Key.
     */
    val categoryLvl1FacetKey: String
        get() = if (RegionUtils.isEnabled(AvailabilityFeature.INTERNATIONAL, context))
            String.format(Locale.getDefault(), "category.hierarchy.%s.lvl1", appConfiguration.appRegion)
        else
            "category.hierarchy.fr.lvl1"

    val categoryLvl0Key: String
        get() = if (RegionUtils.isEnabled(AvailabilityFeature.INTERNATIONAL, context))
            String.format(Locale.getDefault(), "category.hierarchy.%s.lvl0", appConfiguration.appRegion)
        else
            "category.hierarchy.fr.lvl0"

    /**
     * type is matched case-insensitively. Any other type, or a response without facets, gives an
     * empty list. Each facet becomes a link whose id is its index, "_", then "0" for brands or
     * "3000" for artists, so the second brand is "1_0".
     */
    fun buildFacetShelves(responseSearch: ResponseSearch,
                          type: String): List<CategoryLink> {
        val id: String
        var facets : List<Facet>? = null
        if (type.equals("brand.name", ignoreCase = true)) {
            id = "0"
            facets = responseSearch.facetsOrNull?.get(Attribute("brand.name"))
        }
        else if (type.equals("artists.name", ignoreCase = true)){
            id = "3000"
            facets = responseSearch.facetsOrNull?.get(Attribute("artists.name"))
        }
        else {
            id = ""
        }
        val links = facets?.mapIndexed { index, item ->
            CategoryLink(
                "${index}_$id",
                index,
                item.value,
                "",
                item.count,
                id
            )
        } ?: emptyList()
        return links
    }

    /**
     * Facets that parseShelf rejects are dropped. The brands entry goes first and the artists and
     * outlet entries last, each with count 0. With no level-0 facets the result is empty, without
     * those three entries.
     */
    fun parseCategoryShelves(responseSearch: ResponseSearch) : List<LocalContentItem> {
        val facets = responseSearch.facetsOrNull?.get(Attribute(categoryLvl0Key))
        return facets?.mapNotNull { facet ->
            parseShelf(facet.value, facet.count)
        }?.toMutableList()?.also {
            it.add(0, LocalContentItem("0", "0".toInt(), translationManager.translate("catalog.brands"), "", 0))
            it.add(LocalContentItem("3000", "3000".toInt(), translationManager.translate("catalog.artists"), "", 0))
            it.add(LocalContentItem("4000", "4000".toInt(), translationManager.translate("catalog.outlet"), "", 0))
        } ?: emptyList()

    }

    /**
     * Parsed level-1 facets come first, then the shelves as links. Facets that parseFacet rejects
     * are skipped, and if there are no facets only the shelf links remain.
     */
    fun buildShelfList(responseSearch: ResponseSearch, shelves: List<LocalContentItem>): List<CategoryLink> {
        val facets = responseSearch.facetsOrNull?.get(Attribute(categoryLvl1FacetKey))
        val shelfList = mutableListOf<CategoryLink>()
        facets?.forEach { facet ->
            parseFacet(facet.value, facet.count)?.let {shelfList.add(it)}
        }
        shelfList.addAll(toShelfItems(shelves))
        return shelfList
    }
}
