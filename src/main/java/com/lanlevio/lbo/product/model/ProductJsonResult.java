/*
 * Wraps the list of product hits, and no accessor exposes it.
 */
package com.lanlevio.lbo.product.model;

import java.util.List;

public class ProductJsonResult {
    private List<ProductLbo> hits;
}
