/*
 * Immutable screen state: the count of active loads and the page keys listed.
 */
package app.viewmodel

import app.checkout.model.CmsPageKey

data class PracticalInformationState(
    val loadings: Int = 0,
    val cmsPages: List<CmsPageKey> = emptyList()
)
