/*
 * Wraps a single string set at construction and returned by getText.
 */
package text;

public class Label {

    private String text;

    public Label(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
