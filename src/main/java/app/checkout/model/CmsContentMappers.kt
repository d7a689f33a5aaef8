/*
 * Converts an SDK CMS content record into the app's own page content model by copying its name and
 * both content variants.
 */
package app.checkout.model

import lbo.sdkapifront.model.CmsContent

fun CmsContent.toCmsPageContent(): CmsPageContent {
    return CmsPageContent(
        name = name,
        mobileContent = mobileContent,
        desktopContent = desktopContent
    )
}
