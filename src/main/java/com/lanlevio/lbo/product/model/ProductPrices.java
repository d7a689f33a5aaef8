/*
 * Holds one currency price per country-code field, plus a fallback mapped from the JSON key
 * default. getPrice looks up one price by code.
 */
package com.lanlevio.lbo.product.model;

import com.google.gson.annotations.SerializedName;

public class ProductPrices {
    public ProductCurrencyPrice at;
    public ProductCurrencyPrice be;
    public ProductCurrencyPrice cz;
    public ProductCurrencyPrice de;
    public ProductCurrencyPrice dk;
    public ProductCurrencyPrice es;
    public ProductCurrencyPrice fi;
    public ProductCurrencyPrice fr;
    public ProductCurrencyPrice gb;
    public ProductCurrencyPrice gr;
    public ProductCurrencyPrice hu;
    public ProductCurrencyPrice ie;
    public ProductCurrencyPrice is;
    public ProductCurrencyPrice it;
    public ProductCurrencyPrice lu;
    public ProductCurrencyPrice mc;
    public ProductCurrencyPrice nl;
    public ProductCurrencyPrice no;
    public ProductCurrencyPrice pl;
    public ProductCurrencyPrice pt;
    public ProductCurrencyPrice se;
    public ProductCurrencyPrice si;
    public ProductCurrencyPrice sk;
    /**
     * default is a Java keyword and cannot name a field, so SerializedName maps that JSON key onto
     * _default.
     */
    @SerializedName("default")
    public ProductCurrencyPrice _default;

    /**
     * lang must not be null, because toLowerCase is called on it. Lowercasing makes the match
     * case-insensitive, so both FR and fr return the fr price.
     */
    public ProductCurrencyPrice getPrice(String lang) {
        switch (lang.toLowerCase()) {
            case "fr":
                return fr;
            case "at":
                return at;
            case "be":
                return be;
            case "de":
                return de;
            case "dk":
                return dk;
            case "es":
                return es;
            case "fi":
                return fi;
            case "gb":
                return gb;
            case "gr":
                return gr;
            case "hu":
                return hu;
            case "ie":
                return ie;
            case "is":
                return is;
            case "it":
                return it;
            case "lu":
                return lu;
            case "mc":
                return mc;
            case "nl":
                return nl;
            case "no":
                return no;
            case "pl":
                return pl;
            case "pt":
                return pt;
            case "se":
                return se;
            case "si":
                return si;
            case "sk":
                return sk;
            case "cz":
                return cz;
            // Any code without a case, such as us, falls back to _default. A listed code whose
            // field is null returns null, not the fallback.
            default:
                return _default;
        }
    }
}
