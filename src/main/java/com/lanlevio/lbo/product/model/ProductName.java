package com.lanlevio.lbo.product.model;

/**
 * A product or category name per language. Read-only; a language missing from the JSON stays null.
 */
public class ProductName {
    private String de;
    private String en;
    private String es;
    private String fr;
    private String it;
    private String nl;
    private String pt;

    public String getDe() {
        return de;
    }

    public String getEn() {
        return en;
    }

    public String getEs() {
        return es;
    }

    public String getFr() {
        return fr;
    }

    public String getIt() {
        return it;
    }

    public String getNl() {
        return nl;
    }

    public String getPt() {
        return pt;
    }
}
