package app.translation;

import com.lanlevio.lbo.product.model.ProductLbo;

import java.util.Locale;

/**
 * translate takes a dot-separated key; reload fetches the translation file again.
 */
public interface Translator {
    void reload();
    String translate(String key);
    String getProductName(ProductLbo product);
    Locale getLocale();
}
