package serializer;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kt.f_2;

public abstract class BaseSerializerProvider {
    protected Character nullCharacter;

    /**
     * The serializers registered per class.
     */
    protected final Map<Class<?>, Serializer> serializers = new HashMap<>();

    /**
     * The LinkedHashMap keeps registration order when iterating.
     */
    protected final Map<Class<?>, Serializer> interfaceSerializers = new LinkedHashMap<>();

    protected Serializer unknownSerializer;

    private f_2 schema;

    private boolean frozen = false;

    /**
     * Returns the schema, creating it on first use.
     */
    public final f_2 getSchema() {
        // Created lazily on first call. A schema given through setSchema is returned instead.
        if (schema == null)
            schema = new f_2();
        return schema;
    }

    public final boolean isFrozen() {
        return frozen;
    }

    protected ct.a_2.a_3 mode = ct.a_2.a_3.AUTO;

    /**
     * Wraps every value before storing it.
     */
    protected final Map<Object, lt.d_2> identitySerializers = new IdentityHashMap<Object, lt.d_2>() {
        @Override
        public lt.d_2 put(Object key, lt.d_2 value) {
            // Every stored value is wrapped in lt.a_2, so reads return the wrapper rather than the
            // object passed to put.
            return super.put(key, new lt.a_2(value));
        }
    };

    public void setMode(ct.a_2.a_3 mode) {
        this.mode = mode;
    }

    public void setNullCharacter(ct.a_2.c_2 nullHandling) {
        nullCharacter = nullHandling.a();
    }

    public void setSchema(f_2 schema) {
        this.schema = schema;
        // Only an explicitly supplied schema marks the provider frozen; lazy creation in getSchema
        // does not.
        frozen = true;
    }
}
