/*
 * Read-only category record holding an id, a parent id and rank text. It also holds nested
 * hierarchy and name objects, all exposed through getters only.
 */
package com.lanlevio.lbo.product.model;

public class ProductCategory {
    private int categoryId;
    private ProductHierarchy hierarchy;
    private ProductName names;
    private int parentId;
    private String rank;

    public int getCategoryId() {
        return categoryId;
    }

    public ProductHierarchy getHierarchy() {
        return hierarchy;
    }

    public ProductName getNames() {
        return names;
    }

    public int getParentId() {
        return parentId;
    }

    public String getRank() {
        return rank;
    }
}
