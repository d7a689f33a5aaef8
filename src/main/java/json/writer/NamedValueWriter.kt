/*
 * Decorates a JsonWriter so that Upload values are taken out of the JSON. Each Upload is recorded
 * in values under the writer's current path, and a JSON null is written in its place. Every other
 * call is forwarded unchanged and returns this, so chained calls stay on the wrapper and uploads
 * inside nested objects or arrays are still captured. A second Upload at the same path replaces
 * the first.
 */
package json.writer

import com.apollographql.apollo3.api.Upload
import com.apollographql.apollo3.api.json.JsonNumber
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Wraps a [JsonWriter]. Each [JsonValue] is written as null and kept under its path.
 */
class NamedValueWriter(private val wrappedWriter: JsonWriter) : JsonWriter {

    /**
     * The values property below is a read-only view of this same map, so it reflects uploads
     * written after it was obtained.
     */
    private val _values = mutableMapOf<String, Upload>()
    val values: Map<String, Upload> = _values

    override fun value(value: String): NamedValueWriter {
        wrappedWriter.value(value)
        return this
    }

    override fun value(value: Upload): NamedValueWriter {
        // The path is read before the null is written, while it still points at the slot being
        // filled.
        this._values[wrappedWriter.path] = value
        wrappedWriter.nullValue()
        return this
    }

    override fun value(value: JsonNumber): NamedValueWriter {
        wrappedWriter.value(value)
        return this
    }

    override fun value(value: Boolean): NamedValueWriter {
        wrappedWriter.value(value)
        return this
    }

    override fun beginObject(): NamedValueWriter {
        wrappedWriter.beginObject()
        return this
    }

    override fun endObject(): NamedValueWriter {
        wrappedWriter.endObject()
        return this
    }

    override fun close() {
        wrappedWriter.close()
    }

    override fun flush() {
        wrappedWriter.flush()
    }

    override fun beginArray(): NamedValueWriter {
        wrappedWriter.beginArray()
        return this
    }

    override fun endArray(): NamedValueWriter {
        wrappedWriter.endArray()
        return this
    }

    override fun name(name: String): NamedValueWriter {
        wrappedWriter.name(name)
        return this
    }

    override fun nullValue(): NamedValueWriter {
        wrappedWriter.nullValue()
        return this
    }

    override fun value(value: Double): NamedValueWriter {
        wrappedWriter.value(value)
        return this
    }

    override fun value(value: Int): NamedValueWriter {
        wrappedWriter.value(value)
        return this
    }

    override fun value(value: Long): NamedValueWriter {
        wrappedWriter.value(value)
        return this
    }

    /**
     * The path delegates to the wrapped writer, so it always matches the keys stored in values.
     */
    override val path: String
        get() = wrappedWriter.path
}
