/*
 * Pairs a PageFilter with a Type that says which kind of page it describes; neither has a default
 * and neither is nullable, so every instance carries both.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class PageInfo  (

    @Json(name = "filters")  var filters: PageFilter,
    @Json(name = "type")  var type: Type

)
{
    enum class Type(val value: String) {
        @Json(name = "LISTING_NOVELTIES") lISTINGNOVELTIES("LISTING_NOVELTIES"),
        @Json(name = "LISTING_TOP_SALES") lISTINGTOPSALES("LISTING_TOP_SALES"),
        @Json(name = "LISTING_PROMOTIONS") lISTINGPROMOTIONS("LISTING_PROMOTIONS"),
        @Json(name = "LISTING_ARTIST") lISTINGARTIST("LISTING_ARTIST"),
        @Json(name = "LISTING_BRAND") lISTINGBRAND("LISTING_BRAND"),
        @Json(name = "LISTING_CATEGORY") lISTINGCATEGORY("LISTING_CATEGORY"),
        @Json(name = "LISTING_SALES") lISTINGSALES("LISTING_SALES"),
        @Json(name = "LISTING_FLASH_SALE") lISTINGFLASHSALE("LISTING_FLASH_SALE"),
        @Json(name = "PRODUCT") pRODUCT("PRODUCT"),
        @Json(name = "SUMMARY_BRAND") sUMMARYBRAND("SUMMARY_BRAND"),
        @Json(name = "SUMMARY_ARTIST") sUMMARYARTIST("SUMMARY_ARTIST"),
        @Json(name = "CMS") cMS("CMS"),
        @Json(name = "LISTING_OUTLET") lISTINGOUTLET("LISTING_OUTLET"),
        @Json(name = "TEMPLATE_PAGE") tEMPLATEPAGE("TEMPLATE_PAGE");
    }
}
