/*
 * Declares the suspending call that fetches a product's story video URLs.
 */
package app.video

interface VideoApi {
    suspend fun getStoryUrls(productId: String): List<String>
}
