/*
 * Holds one CMS page's name plus optional mobile and desktop content.
 */
package app.checkout.model

data class CmsPageContent(
    val name: String,
    val mobileContent: String?,
    val desktopContent: String?,
)
