package json;

import com.google.gson.Gson;

/**
 * Writes any object as JSON text, field by field (Gson's reflective mapping); a null value gives
 * "null".
 */
public class JsonMapper {

    private final Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
