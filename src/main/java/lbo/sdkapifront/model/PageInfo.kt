package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Both filters and type are required: neither is nullable nor defaulted.
 */
data class PageInfo  (

    @g_2(name = "filters")  var filters: PageFilter,
    @g_2(name = "type")  var type: Type

)
{
    /**
     * Each constant's value repeats the name given in its annotation; change both together when
     * adding or renaming a type.
     */
    enum class Type(val value: String) {
        @g_2(name = "LISTING_NOVELTIES") lISTINGNOVELTIES("LISTING_NOVELTIES"),
        @g_2(name = "LISTING_TOP_SALES") lISTINGTOPSALES("LISTING_TOP_SALES"),
        @g_2(name = "LISTING_PROMOTIONS") lISTINGPROMOTIONS("LISTING_PROMOTIONS"),
        @g_2(name = "LISTING_ARTIST") lISTINGARTIST("LISTING_ARTIST"),
        @g_2(name = "LISTING_BRAND") lISTINGBRAND("LISTING_BRAND"),
        @g_2(name = "LISTING_CATEGORY") lISTINGCATEGORY("LISTING_CATEGORY"),
        @g_2(name = "LISTING_SALES") lISTINGSALES("LISTING_SALES"),
        @g_2(name = "LISTING_FLASH_SALE") lISTINGFLASHSALE("LISTING_FLASH_SALE"),
        @g_2(name = "PRODUCT") pRODUCT("PRODUCT"),
        @g_2(name = "SUMMARY_BRAND") sUMMARYBRAND("SUMMARY_BRAND"),
        @g_2(name = "SUMMARY_ARTIST") sUMMARYARTIST("SUMMARY_ARTIST"),
        @g_2(name = "CMS") cMS("CMS"),
        @g_2(name = "LISTING_OUTLET") lISTINGOUTLET("LISTING_OUTLET"),
        @g_2(name = "TEMPLATE_PAGE") tEMPLATEPAGE("TEMPLATE_PAGE");
    }
}
