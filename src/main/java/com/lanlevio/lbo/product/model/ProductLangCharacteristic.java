package com.lanlevio.lbo.product.model;

import java.util.List;

/**
 * The characteristics of a product in one region; only the colors are kept.
 */
public class ProductLangCharacteristic {
    private List<String> color;

    public List<String> getColor() {
        return color;
    }

    public void setColor(List<String> color) {
        this.color = color;
    }
}
