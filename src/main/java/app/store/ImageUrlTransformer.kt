package app.store

import java.net.URL

/**
 * Helper class for transforming image URLs into thumbnail URLs.
 */
object ImageUrlTransformer {

    /**
     * Converts the given image URL into a thumbnail version URL.
     * The transformation applies specific width, quality, and format settings.
     *
     * @param imageUrl The original image URL.
     * @return The modified URL for the image.
     */
    fun toThumbnailUrl(imageUrl: String): String {
        // Throws MalformedURLException when the input has no known protocol.
        val url = URL(imageUrl)
        return "${url.protocol}://${url.authority}/w_120,q_auto,f_heic${url.path}"
    }
}
