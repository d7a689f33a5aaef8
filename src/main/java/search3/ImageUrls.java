/*
 * Builds image URLs by joining a base, the transformation segment of an ImageSize and the media
 * path suffix.
 */
package search3;

public class ImageUrls {

    private static final String BASE_URL= "https://assets.shop.example";

    public static String buildImageUrl(String suffix, ImageSize size) {
        // The app.images.baseUrl system property overrides the built-in base. Example:
        // PRODUCT_LIST with suffix /a.jpg gives base + /w_450,q_auto,f_webp/media/a.jpg, so the
        // suffix must start with a slash.
        return System.getProperty("app.images.baseUrl", BASE_URL) + size.toString() + "/media" + suffix;
    }

    public enum ImageSize {
        PRODUCT_LIST ("/w_450,q_auto,f_webp"),
        PRODUCT_PAGE ("/w_900,q_auto,f_webp"),
        PRODUCT_ZOOM ("/w_1100,q_auto,f_webp"),
        DEFAULT ("/w_900,q_auto,f_webp");

        private final String suffix;
        ImageSize (String suffix) {
            this.suffix = suffix;
        }

        @Override
        public String toString() {
            return this.suffix;
        }
    }
}
