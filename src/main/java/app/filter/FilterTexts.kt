package app.filter

/**
 * The view model builds the screens' texts under its own names: FilterTexts are the FilterStrings
 * of the filter screen, SortListTexts the FilterListStrings of a selection list.
 */
typealias FilterTexts = FilterStrings

typealias SortListTexts = FilterListStrings

fun FilterTexts(
    titleMain: String,
    backButton: String,
    resetFilterLink: String,
    sortTitle: String,
    sortTitleMenu: String,
    listProductTypesTitle: String,
    listBrandTitle: String,
    listSizeTitle: String,
    listGenderTitle: String,
    listColorTitle: String,
    listPriceTitle: String,
    listPriceSliderTextDisplayer: String,
    listDiscountTitle: String,
    listDiscountSliderTextDisplayer: String,
    listMaterialTitle: String,
    listRangeTitle: String,
    listEcoResponsibleTitle: String,
    listArtistTitle: String,
    listValidateButton: String,
    listValidateButtonNoResult: String,
) = FilterStrings(
    titleMain, backButton, resetFilterLink, sortTitle, sortTitleMenu,
    listProductTypesTitle, listBrandTitle, listSizeTitle, listGenderTitle, listColorTitle,
    listPriceTitle, listPriceSliderTextDisplayer, listDiscountTitle, listDiscountSliderTextDisplayer,
    listMaterialTitle, listRangeTitle, listEcoResponsibleTitle, listArtistTitle,
    listValidateButton, listValidateButtonNoResult,
)

fun SortListTexts(titleMain: String, backButton: String, sortButton: String) =
    FilterListStrings(titleMain, backButton, sortButton)
