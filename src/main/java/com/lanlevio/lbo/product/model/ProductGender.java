/*
 * Gender label held as an English string and a French string, read-only.
 */
package com.lanlevio.lbo.product.model;

public class ProductGender {
    private String en;
    private String fr;

    public String getEn() {
        return en;
    }

    public String getFr() {
        return fr;
    }
}
