package app.productdetail

import androidx.compose.runtime.State

/**
 * The player release the screen holds last (ProductDetailScreen's currentPlayerRelease).
 */
internal fun getPlayerRelease(currentPlayerRelease: State<() -> Unit>): () -> Unit = currentPlayerRelease.value
