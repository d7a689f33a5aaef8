package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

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

    @g_2(name = "productId")
    var productId: Long,

    @g_2(name = "id")
    var id: Long? = null,

    @g_2(name = "productSizeId")
    var productSizeId: Long? = null,

    @g_2(name = "customerId")
    var customerId: Long? = null,

    @g_2(name = "deviceTokenSalesforce")
    var deviceTokenSalesforce: String? = null,

    @g_2(name = "email")
    var email: String? = null,

    @g_2(name = "alertType")
    var alertType: String? = null
)
