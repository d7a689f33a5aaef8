/*
 * Mutable holder for a shown product count, a total product count and a progress flag. All three
 * are set at construction and can be changed through setters.
 */
package com.lanlevio.lbo.product.model;

public class ProductPager {
    private int nbProducts;
    private int nbTotalProducts;
    private boolean showProgress;

    /**
     * Nothing checks how the two counts relate, so nbProducts can exceed nbTotalProducts unless
     * callers prevent it.
     */
    public ProductPager(int nbProducts, int nbTotalProducts, boolean showProgress) {
        this.nbProducts = nbProducts;
        this.nbTotalProducts = nbTotalProducts;
        this.showProgress = showProgress;
    }

    public int getNbProducts() {
        return this.nbProducts;
    }

    public int getNbTotalProducts() {
        return nbTotalProducts;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setNbProducts(int nbProducts) {
        this.nbProducts = nbProducts;
    }

    public void setNbTotalProducts(int nbTotalProducts) {
        this.nbTotalProducts = nbTotalProducts;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }
}
