package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 *
 * @property id :  default:null
 * @property productSizeId :  default:null
 * @property customerId :  default:null
 * @property deviceTokenSalesforce :  default:null
 * @property email :  default:null
 * @property alertType :  default:null
 */


data class ProductAlert (

    @Json(name = "productId")
    var productId: Long,

    @Json(name = "id")
    var id: Long? = null,

    @Json(name = "productSizeId")
    var productSizeId: Long? = null,

    @Json(name = "customerId")
    var customerId: Long? = null,

    @Json(name = "deviceTokenSalesforce")
    var deviceTokenSalesforce: String? = null,

    @Json(name = "email")
    var email: String? = null,

    @Json(name = "alertType")
    var alertType: String? = null
)
