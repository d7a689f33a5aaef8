package json;

import json.h_2;
import json.m_2;
import json.r_2;
import json.u_2;
import json.x_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class ArrayJsonAdapter extends h_2<Object> {
    /**
     * Returning null lets other factories handle the type. That happens when no element type is
     * found or any annotations are present.
     */
    public static final h_2.a_2 FACTORY = new h_2.a_2() {
        @Override
        public h_2<?> a(Type type, Set<? extends Annotation> annotations, u_2 moshi) {
            Type elementType = x_2.a(type);
            if (elementType == null) return null;
            if (!annotations.isEmpty()) return null;
            Class<?> elementClass = x_2.g(elementType);
            h_2<Object> elementAdapter = moshi.d(elementType);
            return new ArrayJsonAdapter(elementClass, elementAdapter).e();
        }
    };

    private final Class<?> componentType;
    private final h_2<Object> elementAdapter;

    ArrayJsonAdapter(Class<?> componentType, h_2<Object> elementAdapter) {
        this.componentType = componentType;
        this.elementAdapter = elementAdapter;
    }

    @Override
    public Object a(m_2 reader) {
        // Elements are buffered first because the array length is only known once the JSON array
        // ends.
        List<Object> list = new ArrayList<>();
        reader.a();
        while (reader.hasNext()) {
            list.add(elementAdapter.a(reader));
        }
        reader.d();
        // An empty JSON array yields a zero-length array. For a primitive componentType, Array.set
        // unboxes each element, and a null element throws IllegalArgumentException.
        Object array = Array.newInstance(componentType, list.size());
        for (int i = 0; i < list.size(); i++) {
            Array.set(array, i, list.get(i));
        }
        return array;
    }

    @Override
    public void g(r_2 writer, Object value) {
        writer.a();
        // Array.getLength throws IllegalArgumentException for a non-array value and
        // NullPointerException for null.
        int size = Array.getLength(value);
        for (int i = 0; i < size; i++) {
            elementAdapter.g(writer, Array.get(value, i));
        }
        writer.e();
    }

    @Override
    public String toString() {
        return elementAdapter + ".array()";
    }
}
