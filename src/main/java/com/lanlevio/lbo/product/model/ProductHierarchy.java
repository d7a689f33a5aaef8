/*
 * Holds the French category hierarchy, and no accessor exposes it.
 */
package com.lanlevio.lbo.product.model;

public class ProductHierarchy {
    private ProductLangHierarchy fr;
}
