package com.algolia.search.model.personalization

import kotlinx.serialization.Serializable

/**
 * Response of the delete personalization profile request.
 */
@Serializable
public data class DeletePersonalizationProfileResponse(
    val userToken: String? = null,
    val deletedUntil: String? = null,
)
