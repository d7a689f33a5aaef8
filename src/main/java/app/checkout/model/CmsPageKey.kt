/*
 * Pairs an optional key and an optional name identifying a CMS page.
 */
package app.checkout.model

data class CmsPageKey(
    val key: String?,
    val name: String?
)
