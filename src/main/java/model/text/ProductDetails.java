/*
 * Text model of a product's id, brand, color, size, material and description. The constructor
 * fills each field through its setter, and toPlainText wraps this object in DetailsText and
 * returns that wrapper's getMessage, which defers straight to RequestWrapper.
 */
package model.text;

import app.request.RequestWrapper;

import base.BaseModel;

public class ProductDetails extends BaseModel {


    public ProductDetails(String id, String brand, String color, String size, String material, String description) {
        setId(id);
        setBrand(brand);
        setColor(color);
        setSize(size);
        setMaterial(material);
        setDescription(description);
    }

    /**
     * These fields have no initializers, so the constructor's values stay; an initializer added
     * here would still run before the constructor body, whatever its place in the file.
     */
    protected String color;
    protected String size;
    protected String material;
    protected String brand;
    protected String description;
    protected String id;

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }

    public String getMaterial() {
        return material;
    }

    public String getBrand() {
        return brand;
    }

    public String getDescription() {
        return description;
    }

    public String toPlainText(){
        return new DetailsText(this).getMessage();
    }

    public String getId() {
        return id;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The getMessage override adds nothing, so the text is whatever RequestWrapper builds from the
     * model.
     */
    public static class DetailsText extends RequestWrapper {
        public DetailsText(BaseModel model) {
            super(model);
        }

        @Override
        public String getMessage() {
            return super.getMessage();
        }
    }
}
