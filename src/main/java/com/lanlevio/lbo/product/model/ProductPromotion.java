/*
 * Promotion end date and percentage stored as integers, exposed through getters only.
 */
package com.lanlevio.lbo.product.model;

public class ProductPromotion {
    private int endDate;
    private int percent;

    public int getEndDate() {
        return endDate;
    }

    public int getPercent() {
        return percent;
    }
}
