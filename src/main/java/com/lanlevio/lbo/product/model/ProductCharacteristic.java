/*
 * Wraps one language-specific characteristic in the fr slot, which its accessor pair can read and
 * replace.
 */
package com.lanlevio.lbo.product.model;

public class ProductCharacteristic {
    private ProductLangCharacteristic fr;

    public ProductLangCharacteristic getFr() {
        return fr;
    }

    public void setFr(ProductLangCharacteristic fr) {
        this.fr = fr;
    }
}
