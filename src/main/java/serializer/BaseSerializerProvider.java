package serializer;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.introspector.PropertyUtils;
import org.yaml.snakeyaml.nodes.AnchorNode;
import org.yaml.snakeyaml.nodes.Node;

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

    private PropertyUtils schema;

    private boolean frozen = false;

    /**
     * Returns the schema, creating it on first use.
     */
    public final PropertyUtils getSchema() {
        // Created lazily on first call. A schema given through setSchema is returned instead.
        if (schema == null)
            schema = new PropertyUtils();
        return schema;
    }

    public final boolean isFrozen() {
        return frozen;
    }

    protected DumperOptions.FlowStyle mode = DumperOptions.FlowStyle.AUTO;

    /**
     * Wraps every value before storing it.
     */
    protected final Map<Object, Node> identitySerializers = new IdentityHashMap<Object, Node>() {
        @Override
        public Node put(Object key, Node value) {
            // Every stored value is wrapped in AnchorNode, so reads return the wrapper rather than
            // the object passed to put.
            return super.put(key, new AnchorNode(value));
        }
    };

    public void setMode(DumperOptions.FlowStyle mode) {
        this.mode = mode;
    }

    public void setNullCharacter(DumperOptions.ScalarStyle nullHandling) {
        nullCharacter = nullHandling.getChar();
    }

    public void setSchema(PropertyUtils schema) {
        this.schema = schema;
        // Only an explicitly supplied schema marks the provider frozen; lazy creation in getSchema
        // does not.
        frozen = true;
    }
}
