/*
 * Two hierarchy level strings, lvl0 and lvl1, with no accessors.
 */
package com.lanlevio.lbo.product.model;

public class ProductLangHierarchy {
    private String lvl0;
    private String lvl1;
}
