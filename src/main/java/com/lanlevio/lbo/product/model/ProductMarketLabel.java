package com.lanlevio.lbo.product.model;

/**
 * One market label of a product: its type (a Category name such as EXCLUSIVITY or ECO_FRIENDLY)
 * and its name in the app region. Both stay null until set.
 */
public class ProductMarketLabel {
    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
