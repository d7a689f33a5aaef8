package lbo.sdkapifront.model

import com.squareup.moshi.Json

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

    @Json(name = "id")
    var id: Long,

    @Json(name = "name")
    var name: String,

    @Json(name = "pictures")
    var pictures: List<ProductPicture>? = null,

    @Json(name = "brand")
    var brand: Brand? = null,

    @Json(name = "description")
    var description: String? = null,

    @Json(name = "descriptionSanitized")
    var descriptionSanitized: String? = null,

    @Json(name = "artists")
    var artists: List<Artist>? = null,

    @Json(name = "category")
    var category: Category? = null,

    @Json(name = "marketLabels")
    var marketLabels: List<MarketLabel>? = null,

    @Json(name = "label")
    var label: String? = null,

    @Json(name = "relativeUrl")
    var relativeUrl: String? = null,

    @Json(name = "displayInformation")
    var displayInformation: ProductDisplayInformation? = null,

    @Json(name = "fitAllowed")
    var fitAllowed: Boolean? = null,

    @Json(name = "manufactured")
    var manufactured: Boolean? = null,

    @Json(name = "deliveryDates")
    var deliveryDates: ProductDeliveryDate? = null
)
