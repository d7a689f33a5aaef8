/*
 * Converts an SDK CmsPage into a CmsPageKey that keeps only its key and name.
 */
package app.checkout.model

import lbo.sdkapifront.model.CmsPage

internal fun CmsPage.toKeyNamePair() : CmsPageKey {
    return CmsPageKey(
        key = key,
        name = name
    )
}
