/*
 * Holds a single French slug string with no accessor.
 */
package com.lanlevio.lbo.product.model;

public class ProductSlug {
    private String fr;
}
