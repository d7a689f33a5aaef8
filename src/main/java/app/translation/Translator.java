package app.translation;

import com.lanlevio.lbo.product.model.ProductLbo;

import java.util.Locale;

/**
 * translate takes a dot-separated key; reload fetches the translation file again.
 */
public interface Translator {
    void reload();
    String translate(String key);

    /**
     * The same lookup as translate, under the name most callers use.
     */
    default String getTranslation(String key) {
        return translate(key);
    }

    String getProductName(ProductLbo product);
    Locale getLocale();
}
