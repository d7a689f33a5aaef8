/*
 * Registers one serializer per supported Java standard type. Serializers for exact classes go into
 * the inherited serializers map. Serializers for broader kinds go into interfaceSerializers:
 * Number, collections, iterators, object arrays, dates, calendars and enums. UnknownSerializer is
 * installed as the unknownSerializer fallback. Subclasses can add entries after this constructor
 * runs, because the maps are protected and mutable.
 */
package serializer;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

import org.yaml.snakeyaml.nodes.Tag;

/**
 * Provides a default set of serializers for Java standard types.
 */
class DefaultSerializerProvider extends BaseSerializerProvider {
    /**
     * Installed as unknownSerializer in the constructor.
     */
    protected class UnknownSerializer implements Serializer {

    }

    protected class StringSerializer implements Serializer {

    }

    protected class BooleanSerializer implements Serializer {

    }

    protected class NumberSerializer implements Serializer {

    }

    protected class ListSerializer implements Serializer {

    }

    protected class IteratorSerializer implements Serializer {

    }

    protected class ObjectArraySerializer implements Serializer {

    }

    protected class PrimitiveArraySerializer implements Serializer {

    }

    protected class MapSerializer implements Serializer {

    }

    protected class SetSerializer implements Serializer {

    }

    protected class DateSerializer implements Serializer {

    }

    protected class EnumSerializer implements Serializer {

    }

    protected class ByteArraySerializer implements Serializer {

    }

    protected class UuidSerializer implements Serializer {

    }

    /**
     * Starts as an empty HashMap when the constructor ends.
     */
    protected Map<Class<?>, Tag> cacheByType;

    /**
     * Matches the line break characters.
     */
    public static Pattern LINE_BREAKS = Pattern.compile("\n|\u0085|\u2028|\u2029");

    /**
     * A null time zone is kept until setTimeZone is called.
     */
    protected TimeZone timeZone = null;

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public DefaultSerializerProvider() {
        unknownSerializer = new UnknownSerializer();
        // Exact-class entries. Character reuses the string serializer, so single characters are
        // handled like text.
        serializers.put(String.class, new StringSerializer());
        serializers.put(Boolean.class, new BooleanSerializer());
        serializers.put(Character.class, new StringSerializer());
        serializers.put(UUID.class, new UuidSerializer());
        // byte[] gets its own serializer, apart from the other primitive arrays.
        Serializer byteArray = new ByteArraySerializer();
        serializers.put(byte[].class, byteArray);
        // One shared instance covers the seven other primitive array types, short through boolean.
        Serializer primitiveArraySerializer = new PrimitiveArraySerializer();
        serializers.put(short[].class, primitiveArraySerializer);
        serializers.put(int[].class, primitiveArraySerializer);
        serializers.put(long[].class, primitiveArraySerializer);
        serializers.put(float[].class, primitiveArraySerializer);
        serializers.put(double[].class, primitiveArraySerializer);
        serializers.put(char[].class, primitiveArraySerializer);
        serializers.put(boolean[].class, primitiveArraySerializer);
        // interfaceSerializers is a LinkedHashMap, so these entries keep the order in which they
        // are added here, with Number first.
        interfaceSerializers.put(Number.class, new NumberSerializer());
        interfaceSerializers.put(List.class, new ListSerializer());
        interfaceSerializers.put(Map.class, new MapSerializer());
        interfaceSerializers.put(Set.class, new SetSerializer());
        interfaceSerializers.put(Iterator.class, new IteratorSerializer());
        // Keyed by the Object[] class, taken from an empty array.
        interfaceSerializers.put(new Object[0].getClass(), new ObjectArraySerializer());
        interfaceSerializers.put(Date.class, new DateSerializer());
        interfaceSerializers.put(Enum.class, new EnumSerializer());
        // Calendar gets a second, separate DateSerializer instance, not the one registered for
        // Date.
        interfaceSerializers.put(Calendar.class, new DateSerializer());
        cacheByType = new HashMap<>();
    }
}
