/*
 * Groups the filter screen's titles, button labels and format strings into one immutable value.
 */
package app.filter

/**
 * No field has a default, so every string must be supplied at construction.
 */
data class FilterStrings(
    val title: String,
    val returnButtonDescription: String,
    val reinitButton: String,

    val sortTitle: String, // Sort section
    val filterTitle: String, // Filter section

    val productTypesTitle: String,
    val brandsTitle: String,
    val sizesTitle: String,
    val gendersTitle: String,
    val colorsTitle: String,
    val pricesTitle: String,
    val pricesFormat: String,
    val discountsTitle: String,
    val discountsFormat: String,
    val materialsTitle: String,
    val rangesTitle: String,
    val ecoResponsibleTitle: String,
    val artistsTitle: String,
    val validateButtonFormat: String,
    val validateButtonEmpty: String,
)
