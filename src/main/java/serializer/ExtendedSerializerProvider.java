/*
 * Extends the default set with a serializer stored under the null key, which HashMap allows.
 */
package serializer;

public class ExtendedSerializerProvider extends DefaultSerializerProvider {

    protected class NullSerializer implements Serializer {
    }

    public ExtendedSerializerProvider() {
        serializers.put(null, new NullSerializer());
    }
}
