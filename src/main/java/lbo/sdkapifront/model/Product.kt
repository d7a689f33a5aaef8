package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 *
 * @property pictures :  default:null
 * @property brand :  default:null
 * @property description :  default:null
 * @property descriptionSanitized :  default:null
 * @property artists :  default:null
 * @property category :  default:null
 * @property marketLabels :  default:null
 * @property label :  default:null
 * @property relativeUrl :  default:null
 * @property displayInformation :  default:null
 * @property fitAllowed :  default:null
 * @property manufactured :  default:null
 * @property deliveryDates :  default:null
 */


data class Product (

    @g_2(name = "id")
    var id: Long,

    @g_2(name = "name")
    var name: String,

    @g_2(name = "pictures")
    var pictures: List<ProductPicture>? = null,

    @g_2(name = "brand")
    var brand: Brand? = null,

    @g_2(name = "description")
    var description: String? = null,

    @g_2(name = "descriptionSanitized")
    var descriptionSanitized: String? = null,

    @g_2(name = "artists")
    var artists: List<Artist>? = null,

    @g_2(name = "category")
    var category: Category? = null,

    @g_2(name = "marketLabels")
    var marketLabels: List<MarketLabel>? = null,

    @g_2(name = "label")
    var label: String? = null,

    @g_2(name = "relativeUrl")
    var relativeUrl: String? = null,

    @g_2(name = "displayInformation")
    var displayInformation: ProductDisplayInformation? = null,

    @g_2(name = "fitAllowed")
    var fitAllowed: Boolean? = null,

    @g_2(name = "manufactured")
    var manufactured: Boolean? = null,

    @g_2(name = "deliveryDates")
    var deliveryDates: ProductDeliveryDate? = null
)
