/*
 * Six integer sort values for a product, with no accessors exposing them.
 */
package com.lanlevio.lbo.product.model;

public class ProductSort {
    private int isNovelty;
    private int isSpecialSalesOrder;
    private int lastSevenDaysRevenue;
    private int lastSevenDaysSales;
    private int lastTwelveHoursRevenue;
    private int newDate;
}
