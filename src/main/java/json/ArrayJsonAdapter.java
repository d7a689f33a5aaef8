/*
 * Moshi adapter that reads and writes Java arrays, generic arrays included, by handing each
 * element to the adapter for the element type. The factory offers it only for unannotated array
 * types and wraps it null-safe, so a JSON null maps to a null array. Reading gathers elements in a
 * list first because the length is unknown until the array closes.
 */
package json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class ArrayJsonAdapter extends JsonAdapter<Object> {
    public static final JsonAdapter.Factory FACTORY = new JsonAdapter.Factory() {
        @Override
        public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
            Type elementType = arrayComponentType(type);
            if (elementType == null) return null;
            // Returning null lets Moshi try its next factory, so qualified arrays are left to
            // other adapters.
            if (!annotations.isEmpty()) return null;
            // For an element type such as List<String>, the raw class List allocates the array
            // while the element adapter keeps the full type.
            Class<?> elementClass = Types.getRawType(elementType);
            JsonAdapter<Object> elementAdapter = moshi.adapter(elementType);
            return new ArrayJsonAdapter(elementClass, elementAdapter).nullSafe();
        }
    };

    private final Class<?> componentType;
    private final JsonAdapter<Object> elementAdapter;

    ArrayJsonAdapter(Class<?> componentType, JsonAdapter<Object> elementAdapter) {
        this.componentType = componentType;
        this.elementAdapter = elementAdapter;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        List<Object> list = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            list.add(elementAdapter.fromJson(reader));
        }
        reader.endArray();
        // With a primitive class such as int this yields an int[], and Array.set unwraps each
        // boxed element.
        Object array = Array.newInstance(componentType, list.size());
        for (int i = 0; i < list.size(); i++) {
            Array.set(array, i, list.get(i));
        }
        return array;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        writer.beginArray();
        // Array.getLength also accepts primitive arrays; Array.get boxes each element for the
        // element adapter.
        int size = Array.getLength(value);
        for (int i = 0; i < size; i++) {
            elementAdapter.toJson(writer, Array.get(value, i));
        }
        writer.endArray();
    }

    @Override
    public String toString() {
        return elementAdapter + ".array()";
    }

    /**
     * The element type of an array type, or null for any other type (Moshi keeps its own version
     * package-private).
     */
    private static Type arrayComponentType(Type type) {
        if (type instanceof GenericArrayType) {
            return ((GenericArrayType) type).getGenericComponentType();
        }
        return type instanceof Class ? ((Class<?>) type).getComponentType() : null;
    }
}
