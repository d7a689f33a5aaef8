package app.form

import java.net.URLEncoder

/**
 * Builds form-encoded text ("key=value&key2=value2"), e.g. the redirect data handed to the payment
 * provider with a card token.
 */
class FormBuilder {
    private val fields = mutableListOf<Pair<String, String>>()

    fun add(key: String, value: String?): FormBuilder {
        fields.add(key to (value ?: ""))
        return this
    }

    override fun toString(): String =
        fields.joinToString("&") { (key, value) -> "${encode(key)}=${encode(value)}" }

    private fun encode(text: String): String = URLEncoder.encode(text, "UTF-8")
}
