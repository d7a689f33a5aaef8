/*
 * Text model of a product snippet: code, label, link, image, summary and an enabled flag. The
 * constructor fills each field through its setter, and toPlainText wraps this object in
 * SnippetText and returns that wrapper's getMessage, which defers straight to RequestWrapper.
 */
package model.text;

import app.request.RequestWrapper;

import base.BaseModel;

public class ProductSnippet extends BaseModel {
    public ProductSnippet(String code, String label, String url, String image, String summary, boolean enabled) {
        setCode(code);
        setLabel(label);
        setUrl(url);
        setImageUrl(image);
        setSummary(summary);
        setEnabled(enabled);
    }

    protected String url;
    protected String summary;
    protected String label;
    protected String imageUrl;
    protected String code;
    /**
     * Boxed: the constructor's primitive argument makes it non-null after construction, but
     * setEnabled accepts null, so callers unboxing getEnabled must allow for that.
     */
    protected Boolean enabled;

    public String getSummary() {
        return summary;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCode() {
        return code;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String toPlainText(){
        return new SnippetText(this).getMessage();
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The getMessage override adds nothing, so the text is whatever RequestWrapper builds from the
     * model.
     */
    public static class SnippetText extends RequestWrapper {
        public SnippetText(BaseModel model) {
            super(model);
        }

        @Override
        public String getMessage() {
            return super.getMessage();
        }
    }
}
