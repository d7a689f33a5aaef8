// Stand-in for the HiPay SDK's parser base (HiPay is not served by a registry): reads typed values
// from a Bundle, or from a JSON object, given at construction.
package parser;

import android.os.Bundle;

import source.BundleSource;
import source.RawSource;

public abstract class BundleParser {
    private final Object source;

    public BundleParser(Object input) {
        this.source = input instanceof Bundle ? new BundleSource((Bundle) input) : new RawSource(input);
    }

    protected abstract boolean canParse();

    protected Object getSource() {
        return source;
    }

    protected String getString(String key) {
        Object value = get(key);
        return value != null ? value.toString() : null;
    }

    protected Integer getInteger(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : null;
    }

    protected Bundle getNestedBundle(String key) {
        Object value = get(key);
        return value instanceof Bundle ? (Bundle) value : null;
    }

    private Object get(String key) {
        return source instanceof BundleSource ? ((BundleSource) source).get(key) : ((RawSource) source).get(key);
    }
}
