/*
 * Holds one offer's data as plain fields read through getters. The constructor fills tag, source,
 * currency, price and label. Phase, kind and title change only through their setters, and every
 * other field stays null after construction.
 */
package widget;

public class Offer {
    private String title;
    private String region;
    private String locale;
    private String hint;
    private String phase;
    private String kind;
    private String extra;
    private String mode;
    private String note;
    private String format;

    /**
     * The powerPrice argument becomes the value returned by getPrice; because it is a boxed
     * Double, a null is accepted and passed through unchanged.
     */
    public Offer(String tag, String source, String currency, Double powerPrice, String label) {
        this.tag = tag;
        this.price = powerPrice;
        this.currency = currency;
        this.label = label;
        this.source = source;
    }

    public String getTag() {
        return tag;
    }

    public String getMode(){
        return this.mode;
    }

    public String getNote(){
        return this.note;
    }

    public String getLabel(){
        return this.label;
    }

    public Double getPrice(){
        return this.price;
    }


    public String getSource(){
        return this.source;
    }

    public String getCurrency(){
        return this.currency;
    }

    public String getHint(){
        return this.hint;
    }

    public String getRegion(){
        return this.region;
    }

    public String getPhase(){
        return this.phase;
    }

    public String getKind(){
        return this.kind;
    }

    public String getExtra(){
        return this.extra;
    }

    public String getFormat(){
        return this.format;
    }

    public String getLocale(){
        return this.locale;
    }

    public String getTitle(){
        return this.title;
    }

    public void setPhase(String phase){
        this.phase = phase;
    }

    public void setKind(String kind){
        this.kind = kind;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * These five fields are declared after the methods, are assigned only in the constructor and
     * have no setters.
     */
    private String tag;

    private Double price;

    private String source;

    private String label;

    private String currency;
}
