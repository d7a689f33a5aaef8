/*
 * Brand id and name, built from a JSON object and read-only afterwards.
 */
package com.lanlevio.lbo.product.model;

import com.google.gson.JsonObject;

public class ProductBrand {
    private int brandId;
    private String name;

    /**
     * Both keys must be present, because a missing key yields null and the following conversion
     * then throws.
     */
    public ProductBrand(JsonObject jsonObject) {
        this.brandId = jsonObject.get("brandId").getAsInt();
        this.name = jsonObject.get("name").getAsString();
    }

    public int getBrandId() {
        return brandId;
    }

    public String getName() {
        return name;
    }
}
