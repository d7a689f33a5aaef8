// Stand-in for the HiPay SDK's exception serialization base (HiPay is not served by a registry):
// serialize() starts an empty Bundle, the subclass puts the exception's fields into it and
// returns getResult(); getBundle() runs that whole serialization.
package serializer;

import android.os.Bundle;

import java.util.Map;

public abstract class ExceptionSerializer {
    private final Exception exception;
    private Bundle result;

    public ExceptionSerializer(Exception exception) {
        this.exception = exception;
    }

    public Bundle serialize() {
        result = new Bundle();
        return result;
    }

    public abstract Map<String, String> serializeToMap();

    public abstract String serializeToText();

    protected Exception getException() {
        return exception;
    }

    protected Bundle getResult() {
        return result;
    }

    protected Bundle getBundle() {
        return serialize();
    }

    /**
     * Like the puts below, a null value leaves the key out.
     */
    protected void putString(String key, String value) {
        if (value != null) {
            result.putString(key, value);
        }
    }

    protected void putInteger(String key, Integer value) {
        if (value != null) {
            result.putInt(key, value);
        }
    }

    protected void putBundle(String key, Bundle value) {
        if (value != null) {
            result.putBundle(key, value);
        }
    }
}
