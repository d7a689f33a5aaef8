package json;

import com.google.gson.Gson;

/**
 * Writes any object as JSON text, and reads it back, field by field (Gson's reflective mapping); a
 * null value gives "null".
 */
public class JsonMapper {

    private final Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    /** Reads JSON text into the given type; null for null or empty text. */
    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
