package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Only orderId may be omitted; names, email, message and reasonId are required.
 */
data class MailContactRequest(
        @g_2(name = "customerLastName") var customerLastName: String,
        @g_2(name = "customerFirstName") var customerFirstName: String,
        @g_2(name = "customerEmail") var customerEmail: String,
        @g_2(name = "message") var message: String,
        @g_2(name = "reasonId") var reasonId: Int,
        @g_2(name = "orderId") var orderId: Int? = null
)
