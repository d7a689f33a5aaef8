package com.lanlevio.lbo.product.model;

import yg.n_2;

public class ProductBrand {
    private int brandId;
    private String name;

    /**
     * Fields are assigned only here; with no setters they stay fixed after construction.
     */
    public ProductBrand(n_2 jsonObject) {
        this.brandId = jsonObject.B("brandId").g();
        this.name = jsonObject.B("name").o();
    }

    public int getBrandId() {
        return brandId;
    }

    public String getName() {
        return name;
    }
}
