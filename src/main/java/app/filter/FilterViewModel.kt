/*
 * Backs the filter sheet: it copies the available facets and the user's selection from a
 * FilterManager, turns them into a FilterState exposed as a StateFlow, and writes each user change
 * back through FilterManager.save. Construction runs refresh, which assigns both lateinit fields,
 * rebuilds option lists and summary strings, and then clamps the price and discount ranges. The
 * brand, artist and category pickers share one shelveList: a load method fills it on the IO
 * dispatcher, the matching set*Checked method flips entries in state only, and the reset method
 * copies checked entries into facetsSelect, saves it and empties the list. Sort and flow toggles
 * change facetsSelect directly, mirror the change in state, save, and notify the FilterOptions
 * singleton; apply saves a filter rebuilt from default and deeplink fields and then commits
 * FilterOptions.
 */
package app.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.facets.FacetFilter
import app.filter.FilterConstants.FilterKind
import app.filter.FilterManager
import app.filter.FilterOptions
import sort.SortOrder
import app.translation.Translator
import app.util.IoDispatcherHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import shelves.ShelvesRepository

/**
 * ViewModel that manages filter sheet state and operations:
 * - Filter list values (brands, artists, categories)
 * - Sort, size, gender, color, material, and range selection
 * - Price and discount range management
 * - Filter selection state and application
 */
class FilterViewModel(
    private val shelveRepository: ShelvesRepository,
    private val filterManager: FilterManager,
    private val translationManager: Translator,
    private val coroutineDispatchers: IoDispatcherHolder,
) : ViewModel() {

    /**
     * Every mutation goes through update, which recomputes its lambda against the latest value, so
     * main-thread edits and IO-dispatcher loads each build on the current state.
     */
    private val state = MutableStateFlow(FilterState())
    val uiState: StateFlow<FilterState> = state

    /**
     * Values the catalog offers. Assigned in refresh, which init calls, so it is set before any
     * public method can read it.
     */
    private lateinit var facets: FacetFilter
    /**
     * The user's working selection. Methods change its lists and fields in place and then hand
     * this same object to filterManager.save.
     */
    private lateinit var facetsSelect: FacetFilter
    /**
     * Read once while the ViewModel is built, before init runs; reset saves whatever this
     * reference points to at that time.
     */
    private val defaultFacets = filterManager.facetsSelect

    // Lazy initialization of translated strings
    @get:JvmName("filterTextsValue")
    private val filterTexts by lazy {
        // Built on the first getFilterTexts call and cached for the ViewModel's life, so
        // translations that change afterwards are not picked up here.
        FilterStrings(
            title = translationManager.getTranslation("filters.title"),
            returnButtonDescription = translationManager.getTranslation("contact_form.contact_reason_menu.return"),
            reinitButton = translationManager.getTranslation("filters.reset"),
            sortTitle = translationManager.getTranslation("filters.sort.title"),
            filterTitle = translationManager.getTranslation("filters.title"),
            productTypesTitle = translationManager.getTranslation("filters.filter_by.title_products_types"),
            brandsTitle = translationManager.getTranslation("filters.filter_by.brand"),
            sizesTitle = translationManager.getTranslation("filters.filter_by.size"),
            gendersTitle = translationManager.getTranslation("filters.filter_by.gender"),
            colorsTitle = translationManager.getTranslation("filters.filter_by.color"),
            pricesTitle = translationManager.getTranslation("filters.filter_by.price"),
            pricesFormat = translationManager.getTranslation("filters.slider.price_ANDROID"),
            discountsTitle = translationManager.getTranslation("filters.filter_by.promo"),
            discountsFormat = translationManager.getTranslation("filters.slider.percent_ANDROID"),
            materialsTitle = translationManager.getTranslation("filters.filter_by.material"),
            rangesTitle = translationManager.getTranslation("filters.filter_by.range"),
            ecoResponsibleTitle = translationManager.getTranslation("filters.filter_by.eco"),
            artistsTitle = translationManager.getTranslation("filters.filter_by.artist"),
            validateButtonFormat = translationManager.getTranslation("filters.filter_by.validate_button_ANDROID"),
            validateButtonEmpty = translationManager.getTranslation("filters.filter_by.validate_button_no_result")
        )
    }

    /**
     * The JvmName renames the generated private getter, which would otherwise compile to the same
     * JVM signature as the public getSortTexts below; filterTexts uses the same annotation for
     * getFilterTexts.
     */
    @get:JvmName("sortTextsValue")
    private val sortTexts by lazy {
        FilterListStrings(
            title = translationManager.getTranslation("filters.filter_by.title_ANDROID"),
            returnButtonDescription = translationManager.getTranslation("contact_form.contact_reason_menu.return"),
            validateButtonFormat = translationManager.getTranslation("filters.filter_by.validate_button_type"),
        )
    }

    init {
        // Fills state right away, so the first value a collector sees already holds the options
        // and the clamped ranges.
        refresh()
    }

    /**
     * Save the selection that was current when this ViewModel was created
     */
    fun reset() {
        // Only saves through the manager; neither state nor facetsSelect changes, so the sheet
        // shows the default only after the next refresh.
        filterManager.save(defaultFacets)
    }

    /**
     * Get translated filter texts for UI display
     */
    fun getFilterTexts(): FilterStrings = filterTexts

    /**
     * Get translated sort list texts for UI display
     */
    fun getSortTexts(): FilterListStrings = sortTexts

    // ========== Artist Management ==========

    /**
     * Load all available artists
     */
    fun loadArtists() {
        // The repository call, the sort and the grouping all run inside the update lambda on the
        // IO dispatcher.
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            state.update {
                val shelveListType = translationManager.getTranslation("filters.filter_by.artist")
                // Names are sorted case-insensitively, pre-checked when facetsSelect.artist
                // already holds them, and grouped by their uppercased first character. For
                // example, "abba" and "Air" both land under "A" and keep their sorted order there.
                // first() throws on an empty name.
                val shelveList =
                    shelveRepository.getArtists()
                        .sortedWith { first, second -> first.name.compareTo(second.name, ignoreCase = true) }
                        .map { FilterListItemState(it, facetsSelect.artist.contains(it.name)) }
                        .groupBy { it.shelve.name.first().toString().uppercase() }
                it.copy(
                    shelveListType = shelveListType,
                    shelveList = shelveList,
                )
            }
        }
    }

    /**
     * Save the artists checked in the list as the selection and clear the list
     */
    fun resetArtists() {
        // Rebuilds the whole artist selection from the checked flags, so this has to run while
        // shelveList still holds the list from loadArtists. If the list is empty, the selection
        // becomes empty.
        facetsSelect.artist =
            state.value.shelveList.values.flatten()
                .filter { it.selected }
                .map { it.shelve.name }
        // Once artists are chosen by name, any id-based artist selection is dropped before saving.
        if (facetsSelect.artistId.isNotEmpty()) {
            facetsSelect.artistId = listOf()
        }
        filterManager.save(facetsSelect)
        state.update {
            // Emptying the list means a second call without reloading would save an empty artist
            // selection.
            it.copy(shelveList = mapOf())
        }
    }

    /**
     * Set artist selection state
     */
    fun setArtistChecked(key: String, artist: FilterListItemState, isChecked: Boolean) {
        // Only touches state; facetsSelect changes only when resetArtists runs. An unknown key
        // leaves the map as it was.
        state.update {
            it.copy(shelveList = it.shelveList.toMutableMap().apply {
                // indexOf matches by equality, including the selected flag, so the caller must
                // pass the entry as it is currently held; a stale copy flips nothing.
                this[key]?.toMutableList()?.let { items ->
                    val index = items.indexOf(artist)
                    if (index != -1) {
                        items[index] = items[index].copy(selected = isChecked)
                    }
                    // The group is written back even when nothing matched, which replaces it with
                    // an equal copy.
                    this[key] = items
                }
            })
        }
    }

    // ========== Brand Management ==========

    /**
     * Load all available brands
     */
    fun loadBrands() {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            state.update {
                val shelveListType = translationManager.getTranslation("filters.filter_by.brand")
                // Same pipeline as loadArtists, with pre-checking against facetsSelect.brand.
                val shelveList =
                    shelveRepository.getBrands()
                        .sortedWith { first, second -> first.name.compareTo(second.name, ignoreCase = true) }
                        .map { FilterListItemState(it, facetsSelect.brand.contains(it.name)) }
                        .groupBy { it.shelve.name.first().toString().uppercase() }
                it.copy(
                    shelveListType = shelveListType,
                    shelveList = shelveList,
                )
            }
        }
    }

    /**
     * Save the brands checked in the list as the selection and clear the list
     */
    fun resetBrands() {
        // Same rule as resetArtists: this needs the brand list still loaded, and an empty list
        // clears the brand selection.
        facetsSelect.brand =
            state.value.shelveList.values.flatten()
                .filter { it.selected }
                .map { it.shelve.name }
        // Any id-based brand selection is dropped in favour of the names just collected.
        if (facetsSelect.brandId.isNotEmpty()) {
            facetsSelect.brandId = listOf()
        }
        filterManager.save(facetsSelect)
        state.update {
            it.copy(shelveList = mapOf())
        }
    }

    /**
     * Set brand selection state
     */
    fun setBrandChecked(key: String, brand: FilterListItemState, isChecked: Boolean) {
        // Same matching rule as setArtistChecked: the group is found by key and the item is found
        // by equality.
        state.update {
            it.copy(shelveList = it.shelveList.toMutableMap().apply {
                this[key]?.toMutableList()?.let { items ->
                    val index = items.indexOf(brand)
                    if (index != -1) {
                        items[index] = items[index].copy(selected = isChecked)
                    }
                    this[key] = items
                }
            })
        }
    }

    // ========== Category Management ==========

    /**
     * Load all available categories grouped by parent category
     */
    fun loadCategories() {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            state.update {
                val shelveListType = translationManager.getTranslation("filters.filter_by.category")
                // Here the keys are parent shelf names rather than letters. shelves.first()
                // suspends until the repository flow emits, then uses that first emission. If two
                // parents share a name, associate keeps the later one.
                val shelveList =
                    shelveRepository.shelves.first()
                        .filter { head ->
                            // Skip the shelves with ids 0, 3000 and 4000
                            head.shelf.id != "0" && head.shelf.id != "3000" && head.shelf.id != "4000"
                        }.associate { head ->
                            head.shelf.name to head.subShelves
                                .sortedBy { it.name }
                                .map { FilterListItemState(it, facetsSelect.productType.contains(it.facetValue)) }
                        }
                it.copy(
                    shelveListType = shelveListType,
                    shelveList = shelveList,
                )
            }
        }
    }

    /**
     * Save the categories checked in the list as the selection and clear the list
     */
    fun resetCategories() {
        // Every checked entry in any group, parent or child, contributes its facetValue, which is
        // the value loadCategories compares against.
        facetsSelect.productType =
            state.value.shelveList.values.flatten()
                .filter { it.selected }
                .map { it.shelve.facetValue }
        // Any id-based category selection is dropped once product types are chosen from the list.
        if (facetsSelect.categoryId.isNotEmpty()) {
            facetsSelect.categoryId = listOf()
        }
        filterManager.save(facetsSelect)
        state.update {
            it.copy(shelveList = mapOf())
        }
    }

    /**
     * Set category selection state
     */
    fun setProductTypeChecked(key: String, productType: FilterListItemState, isChecked: Boolean) {
        state.update {
            it.copy(shelveList = it.shelveList.toMutableMap().apply {
                this[key]?.toMutableList()?.let { items ->
                    if (!productType.shelve.isParent) {
                        // For a child entry, the child is flipped first and the parent's flag is
                        // then recomputed from the result.
                        val index = items.indexOf(productType)
                        if (index != -1) {
                            items[index] = items[index].copy(selected = isChecked)
                        }
                        // The parent entry is checked only when every child entry is checked
                        val coutHead = items.indexOfFirst { it.shelve.isParent }
                        // This reuses the child's index as the guard, so the parent is left alone
                        // when the child was not found. Example: for a group of parent, A checked
                        // and B unchecked, checking B leaves no unchecked child, so the parent
                        // becomes selected; unchecking A afterwards turns the parent off.
                        if (index != -1) {
                            items[coutHead] =
                                items[coutHead].copy(
                                    selected = !items.any { !it.shelve.isParent && !it.selected }
                                )
                        }
                    } else {
                        // If parent category selected, select all
                        for (i in items.indices) {
                            // A parent toggle sets every entry in the group, the parent included,
                            // to the same value, so unchecking the parent clears the whole group.
                            items[i] = items[i].copy(selected = isChecked)
                        }
                    }
                    this[key] = items
                }
            })
        }
    }

    // ========== Selection Management ==========

    /**
     * Set sort selection
     */
    fun setSortState(sortState: FilterSortState) {
        // Stored as the enum's toString, which getSortOptions compares case-insensitively when it
        // rebuilds the list.
        facetsSelect.sort = sortState.sort.toString()
        state.update {
            it.copy(sortList = it.sortList.toMutableList().apply {
                // Each entry is selected only if its sort equals the chosen one; a sort missing
                // from the list leaves every entry unselected.
                for (i in indices) {
                    set(i, get(i).copy(selected = (get(i).sort == sortState.sort)))
                }
            })
        }
        filterManager.save(facetsSelect)
        // The five flags line up with the toggles below: color, gender, size, material, range. All
        // are false here. The available facets are passed, not the selection.
        FilterOptions.instance().updateOptions(false, false, false, false, false, this.facets)
    }

    /**
     * Toggle specific size
     */
    fun toggleSize(size: FilterFlowState) {
        // The branch follows the incoming item's selected flag: a selected size is removed from
        // facetsSelect.size and an unselected one is added. The caller therefore has to pass the
        // entry as currently shown.
        if (size.selected) {
            facetsSelect.size.remove(size.text)
        } else {
            facetsSelect.size.add(size.text)
        }
        state.update {
            it.copy(sizesList = it.sizesList.toMutableList().apply {
                // Matched by whole-item equality; if no entry matches, the list stays as it was
                // while facetsSelect has still changed.
                val index = indexOf(size)
                if (index != -1) {
                    this[index] = this[index].copy(selected = !size.selected)
                }
            })
        }
        filterManager.save(facetsSelect)
        // The third flag is true only when the size has just been turned on.
        FilterOptions.instance().updateOptions(false, false, !size.selected, false, false, facets)
    }

    /**
     * Toggle gender
     */
    fun toggleGender(gender: FilterFlowState) {
        if (gender.selected) {
            facetsSelect.gender.remove(gender.text)
        } else {
            facetsSelect.gender.add(gender.text)
        }
        state.update {
            it.copy(gendersList = it.gendersList.toMutableList().apply {
                val index = indexOf(gender)
                if (index != -1) {
                    this[index] = this[index].copy(selected = !gender.selected)
                }
            })
        }
        filterManager.save(facetsSelect)
        // The second flag is true only when the gender has just been turned on; the add/remove and
        // list steps match toggleSize.
        FilterOptions.instance().updateOptions(false, !gender.selected, false, false, false, facets)
    }

    /**
     * Toggle color
     */
    fun toggleColor(color: FilterFlowState) {
        if (color.selected) {
            facetsSelect.color.remove(color.text)
        } else {
            facetsSelect.color.add(color.text)
        }
        state.update {
            it.copy(colorsList = it.colorsList.toMutableList().apply {
                val index = indexOf(color)
                if (index != -1) {
                    this[index] = this[index].copy(selected = !color.selected)
                }
            })
        }
        filterManager.save(facetsSelect)
        // The first flag is true only when the color has just been turned on.
        FilterOptions.instance().updateOptions(!color.selected, false, false, false, false, facets)
    }

    /**
     * Toggle material
     */
    fun toggleMaterial(material: FilterFlowState) {
        if (material.selected) {
            facetsSelect.material.remove(material.text)
        } else {
            facetsSelect.material.add(material.text)
        }
        state.update {
            it.copy(materialsList = it.materialsList.toMutableList().apply {
                val index = indexOf(material)
                if (index != -1) {
                    this[index] = this[index].copy(selected = !material.selected)
                }
            })
        }
        filterManager.save(facetsSelect)
        // The fourth flag is true only when the material has just been turned on.
        FilterOptions.instance().updateOptions(false, false, false, !material.selected, false, facets)
    }

    /**
     * Toggle range
     */
    fun toggleRange(range: FilterFlowState) {
        if (range.selected) {
            facetsSelect.range.remove(range.text)
        } else {
            facetsSelect.range.add(range.text)
        }
        state.update {
            it.copy(rangesList = it.rangesList.toMutableList().apply {
                val index = indexOf(range)
                if (index != -1) {
                    this[index] = this[index].copy(selected = !range.selected)
                }
            })
        }
        filterManager.save(facetsSelect)
        // The fifth flag is true only when the range has just been turned on.
        FilterOptions.instance().updateOptions(false, false, false, false, !range.selected, facets)
    }

    // ========== Range Management ==========

    /**
     * Set price range (user selection)
     */
    fun setPriceRange(price: IntRange) {
        // One IntRange sets both the applied and the user bounds. For example, 10..50 sets
        // priceMin and priceMinUser to 10 and priceMax and priceMaxUser to 50. priceUserRange in
        // state is not touched here and is recomputed on the next refresh.
        facetsSelect.priceMin = price.first
        facetsSelect.priceMax = price.last
        facetsSelect.priceMinUser = price.first
        facetsSelect.priceMaxUser = price.last
        filterManager.save(facetsSelect)
    }

    /**
     * Clamp price range to valid values
     */
    private fun clampPriceRange() {
        // Defaults are seeded from the available facets only when either one is empty, and the
        // user bounds are then reset to that full span. Once set, the defaults survive later
        // refreshes.
        if (facetsSelect.priceMinDefault.isEmpty() || facetsSelect.priceMaxDefault.isEmpty()) {
            facetsSelect.priceMinDefault = facets.priceMin.toString()
            facetsSelect.priceMaxDefault = facets.priceMax.toString()
            facetsSelect.priceMinUser = facets.priceMin
            facetsSelect.priceMaxUser = facets.priceMax
        }

        // A missing, non-numeric or negative default minimum becomes 0.
        val priceMin = facetsSelect.priceMinDefault.toIntOrNull()?.takeIf { it >= 0 } ?: 0

        var priceMax = 0
        val maxPrice = facetsSelect.priceMaxDefault.toIntOrNull()
        // The maximum stays 0 when the default is missing or exactly one above the minimum. For
        // example, min 10 with max 200 gives 10..200, but min 10 with max 11 gives 10..0.
        if (maxPrice != null && maxPrice - priceMin != 1) {
            priceMax = maxPrice
        }

        var priceMinUser = facetsSelect.priceMinUser
        var priceMaxUser = facetsSelect.priceMaxUser

        // A user bound outside the full range jumps to one end: an out-of-range min always goes to
        // priceMin and an out-of-range max to priceMax. For example, with a full range of 10..200,
        // user 5..250 becomes 10..200 and user 20..90 is kept.
        if (priceMinUser < priceMin || priceMinUser > priceMax) {
            priceMinUser = priceMin
        }
        if (priceMaxUser < priceMin || priceMaxUser > priceMax) {
            priceMaxUser = priceMax
        }

        // Only state receives the clamped values; the user fields in facetsSelect keep their own
        // values unless the seeding branch above ran.
        state.update {
            it.copy(
                priceFullRange = IntRange(priceMin, priceMax),
                priceUserRange = IntRange(priceMinUser, priceMaxUser)
            )
        }
    }

    /**
     * Set discount range (user selection)
     */
    fun setDiscountRange(discount: IntRange) {
        // Same double write as setPriceRange, and likewise no state update until the next refresh.
        facetsSelect.promoMin = discount.first
        facetsSelect.promoMax = discount.last
        facetsSelect.promoMinUser = discount.first
        facetsSelect.promoMaxUser = discount.last
        filterManager.save(facetsSelect)
    }

    /**
     * Clamp discount range to valid values
     */
    private fun clampDiscountRange() {
        // Seeded the same way as the price defaults, and only when either discount default is
        // empty.
        if (facetsSelect.promoMinDefault.isEmpty() || facetsSelect.promoMaxDefault.isEmpty()) {
            facetsSelect.promoMinDefault = facets.promoMin.toString()
            facetsSelect.promoMaxDefault = facets.promoMax.toString()
            facetsSelect.promoMinUser = facets.promoMin
            facetsSelect.promoMaxUser = facets.promoMax
        }

        // Unlike price, a negative minimum is kept and the maximum has no one-above-min exception;
        // unparsable values fall back to 0.
        val promoMin = facetsSelect.promoMinDefault.toIntOrNull() ?: 0
        val promoMax = facetsSelect.promoMaxDefault.toIntOrNull() ?: 0

        var promoMinUser = facetsSelect.promoMinUser
        var promoMaxUser = facetsSelect.promoMaxUser

        // Same snapping as for price. For example, with a full range of 0..70, user 10..90 becomes
        // 10..70.
        if (promoMinUser < promoMin || promoMinUser > promoMax) {
            promoMinUser = promoMin
        }
        if (promoMaxUser < promoMin || promoMaxUser > promoMax) {
            promoMaxUser = promoMax
        }

        state.update {
            it.copy(
                discountFullRange = IntRange(promoMin, promoMax),
                discountUserRange = IntRange(promoMinUser, promoMaxUser)
            )
        }
    }

    // ========== Options Management ==========

    /**
     * Get brand filter string
     */
    private fun getBrandFilter(): String {
        // When facets lists brands and the manager's kind is BRAND, the summary shows every
        // available brand; otherwise it shows the selected brands. With no available brands, it
        // still falls back to the selection.
        return if (!facets.brand.isNullOrEmpty()) {
            if (filterManager.kind == FilterKind.BRAND) {
                joinFilters(facets.brand, false)
            } else {
                joinFilters(facetsSelect.brand, false)
            }
        } else {
            if (!facetsSelect.brand.isNullOrEmpty()) {
                joinFilters(facetsSelect.brand, false)
            } else ""
        }
    }

    /**
     * Get artist filter string
     */
    private fun getArtistFilter(): String {
        // Unlike brand and product type, there is no fallback: when facets has no artists the
        // summary is empty, even if facetsSelect.artist has entries.
        return if (!facets.artist.isNullOrEmpty()) {
            if (filterManager.kind == FilterKind.ARTIST) {
                joinFilters(facets.artist, false)
            } else {
                joinFilters(facetsSelect.artist, false)
            }
        } else ""
    }

    /**
     * Get product type filter string
     */
    private fun getProductTypeFilter(): String {
        // isAlgolia is true here, so "~~"-delimited values are cut down by joinFilters before
        // joining; the rest mirrors getBrandFilter with the CATEGORY kind.
        return if (!facets.productType.isNullOrEmpty()) {
            if (filterManager.kind == FilterKind.CATEGORY) {
                joinFilters(facets.productType, true)
            } else {
                joinFilters(facetsSelect.productType, true)
            }
        } else {
            if (!facetsSelect.productType.isNullOrEmpty()) {
                joinFilters(facetsSelect.productType, true)
            } else ""
        }
    }

    /**
     * Get sort options with selection state
     */
    private fun getSortOptions(): List<FilterSortState> {
        // Always four entries in fixed order. An empty or unknown facetsSelect.sort leaves all
        // four unselected.
        return listOf(
            FilterSortState(
                SortOrder.PREFERES,
                translationManager.getTranslation("filters.sort.top"),
                facetsSelect.sort.equals(SortOrder.PREFERES.toString(), true)
            ),
            FilterSortState(
                SortOrder.PRICE_ASC,
                translationManager.getTranslation("filters.sort.price_asc"),
                facetsSelect.sort.equals(SortOrder.PRICE_ASC.toString(), true)
            ),
            FilterSortState(
                SortOrder.PRICE_DESC,
                translationManager.getTranslation("filters.sort.price_desc"),
                facetsSelect.sort.equals(SortOrder.PRICE_DESC.toString(), true)
            ),
            FilterSortState(
                SortOrder.NOVELTY,
                translationManager.getTranslation("filters.sort.new"),
                facetsSelect.sort.equals(SortOrder.NOVELTY.toString(), true)
            )
        )
    }

    /**
     * Get size options with selection state
     */
    private fun getSizeOptions(): List<FilterFlowState> {
        // Sizes appear only when facets lists some. The values shown come from
        // FilterOptions.sizeList when that is non-empty and from facets.size otherwise, and each
        // is checked if facetsSelect.size contains it.
        return if (!facets.size.isNullOrEmpty()) {
            var sizes =
                FilterOptions.instance().sizeList
            if (sizes.isNullOrEmpty()) {
                sizes = facets.size
            }
            sizes.map { FilterFlowState(it, facetsSelect.size.contains(it)) }
        } else listOf()
    }

    /**
     * Get gender options with selection state
     */
    private fun getGenderOptions(): List<FilterFlowState> {
        // Same precedence as getSizeOptions: FilterOptions.genderList first, then facets.gender
        // when that is empty.
        return if (!facets.gender.isNullOrEmpty()) {
            var price =
                FilterOptions.instance().genderList
            if (price.isNullOrEmpty()) {
                price = facets.gender
            }
            price.map { FilterFlowState(it, facetsSelect.gender.contains(it)) }
        } else listOf()
    }

    /**
     * Get color options with selection state
     */
    private fun getColorOptions(): List<FilterFlowState> {
        // Same precedence with colorList and facets.color; an empty facets.color hides colors even
        // if FilterOptions holds some.
        return if (!facets.color.isNullOrEmpty()) {
            var colors =
                FilterOptions.instance().colorList
            if (colors.isNullOrEmpty()) {
                colors = facets.color
            }
            colors.map { FilterFlowState(it, facetsSelect.color.contains(it)) }
        } else listOf()
    }

    /**
     * Get material options with selection state
     */
    private fun getMaterialOptions(): List<FilterFlowState> {
        // Same precedence with materialList and facets.material.
        return if (!facets.material.isNullOrEmpty()) {
            var materials =
                FilterOptions.instance().materialList
            if (materials.isNullOrEmpty()) {
                materials = facets.material
            }
            materials.map { FilterFlowState(it, facetsSelect.material.contains(it)) }
        } else listOf()
    }

    /**
     * Get range options with selection state
     */
    private fun getRangeOptions(): List<FilterFlowState> {
        // Same precedence with rangeList and facets.range.
        return if (!facets.range.isNullOrEmpty()) {
            var ranges =
                FilterOptions.instance().rangeList
            if (ranges.isNullOrEmpty()) {
                ranges = facets.range
            }
            ranges.map { FilterFlowState(it, facetsSelect.range.contains(it)) }
        } else listOf()
    }

    /**
     * Check if the eco responsible label is among the available facets
     */
    private fun hasEcoFilter(): Boolean {
        // Reads the available labels, not the selection, so after refresh the checkbox is on
        // whenever the label is offered, whatever the user chose.
        return !facets.marketLabel.isNullOrEmpty() && facets.marketLabel.contains("Eco responsable")
    }

    /**
     * Toggle eco responsible filter
     */
    fun setEcoOnly(isChecked: Boolean) {
        // When marketLabel is null, the state flag still changes and the selection is saved
        // without the label.
        if (facetsSelect.marketLabel != null) {
            if (isChecked) {
                // This check keeps the label from being added twice.
                if (!facetsSelect.marketLabel.contains("Eco responsable")) {
                    facetsSelect.marketLabel.add("Eco responsable")
                }
            } else {
                facetsSelect.marketLabel.remove("Eco responsable")
            }
        }
        state.update {
            it.copy(isEcoResponsibleChecked = isChecked)
        }
        filterManager.save(facetsSelect)
    }

    /**
     * Set outlet mode
     */
    fun setOutletMode(isOutletMode: Boolean) {
        // Only state changes; nothing is saved and nothing is sent to FilterOptions.
        state.update {
            it.copy(isOutletMode = isOutletMode)
        }
    }

    /**
     * Reload the facets from the filter manager and rebuild the state
     */
    fun refresh() {
        // Has to run before anything reads facets or facetsSelect; calling it again picks up
        // whatever the manager holds now, so earlier in-place edits on the old reference are no
        // longer seen here.
        facets = filterManager.facets
        facetsSelect = filterManager.facetsSelect
        // shelveList and the outlet flag are left as they are; only the summaries, option lists,
        // eco flag and total are rebuilt.
        state.update {
            it.copy(
                sortList = getSortOptions(),
                productTypesContent = getProductTypeFilter(),
                brandContent = getBrandFilter(),
                sizesList = getSizeOptions(),
                gendersList = getGenderOptions(),
                colorsList = getColorOptions(),
                materialsList = getMaterialOptions(),
                rangesList = getRangeOptions(),
                isEcoResponsibleChecked = hasEcoFilter(),
                artistContent = getArtistFilter(),
                totalProducts = facets.totalProduct
            )
        }
        // Runs after the update because both clamps read the freshly assigned fields and write
        // their own range pairs into state.
        clampPriceRange()
        clampDiscountRange()
    }

    /**
     * Clear the loaded shelf list
     */
    fun clearFilters() {
        // Unlike the reset* methods, checked entries are thrown away without being saved.
        state.update {
            it.copy(shelveList = mapOf())
        }
    }

    /**
     * Save a new filter built from the default and deeplink values of the selection
     */
    fun apply() {
        // The saved filter is a new FacetFilter built only from default and deeplink fields, so
        // the user bounds, toggled values and sort in facetsSelect are not passed in. The
        // arguments are positional and must follow the constructor's order.
        filterManager.save(
            FacetFilter(
                facetsSelect.brandDefault,
                facetsSelect.brandDefaultDeeplink,
                facetsSelect.artistDefault,
                facetsSelect.artistDefaultDeeplink,
                facetsSelect.productTypeDefault,
                facetsSelect.productTypeDefaultDeeplink,
                facetsSelect.genderDefaultDeeplink,
                facetsSelect.sizeDefaultDeeplink,
                facetsSelect.colorDefaultDeeplink,
                facetsSelect.rangeDefaultDeeplink,
                facetsSelect.materialDefaultDeeplink,
                facetsSelect.priceMinDefaultDeeplink,
                facetsSelect.priceMaxDefaultDeeplink,
                facetsSelect.promoMinDefaultDeeplink,
                facetsSelect.promoMaxDefaultDeeplink,
                facetsSelect.brandIdDefaultDeeplink,
                facetsSelect.artistIdDefaultDeeplink,
                facetsSelect.categoryIdDefaultDeeplink,
                facetsSelect.parentCategoryIdDefaultDeeplink,
            )
        )
        // FilterOptions is committed only after the save.
        FilterOptions.instance().commit()
    }

    /**
     * Join the filter values, sorted, into one string; Algolia hierarchy values keep only their label part
     */
    fun joinFilters(filters: List<String>, isAlgolia: Boolean): String {
        val filtered = mutableListOf<String>()
        for (item in filters) {
            var value: String? = item
            if (isAlgolia) {
                // Each value is split on "~~". With more than four parts the fifth is kept; with
                // three or four parts the third is kept; with fewer than three the value is
                // dropped. For example, "a~~b~~c" gives "c" and "a~~b" is skipped.
                val data = item.split("~~")
                val count = data.size
                value = if (count > 4) {
                    data[4]
                } else if (count > 2) {
                    data[2]
                } else null
            }
            if (value != null) {
                filtered.add(value)
            }
        }
        // Sorted case-insensitively and joined with the default ", " separator. For example, ["b",
        // "A"] gives "A, b", and an empty list gives an empty string.
        return filtered.sortedWith { first, second -> first.compareTo(second, ignoreCase = true) }.joinToString()
    }
}
