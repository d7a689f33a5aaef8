package json.writer

import json.JsonValueSource
import json.JsonWriter
import model.JsonValue

/**
 * Wraps a [JsonWriter]. Each [JsonValue] is written as null and kept under its path.
 */
class NamedValueWriter(private val wrappedWriter: JsonWriter) : JsonWriter {

    /**
     * Keyed by the wrapped writer's path at write time, so a second JsonValue written at the same
     * path replaces the first. values is a read-only view of this same map and shows later writes.
     */
    private val _values = mutableMapOf<String, JsonValue>()
    val values: Map<String, JsonValue> = _values

    override fun value(value: String): NamedValueWriter {
        wrappedWriter.value(value)
        return this
    }

    override fun value(value: JsonValue): NamedValueWriter {
        // The path is read before nullValue() so the key is the path where the null is written;
        // writing may move the path on.
        this._values[wrappedWriter.path] = value
        wrappedWriter.nullValue()
        return this
    }

    override fun value(value: JsonValueSource): NamedValueWriter {
        wrappedWriter.value(value)
        return this
    }

    override fun value(value: Boolean): NamedValueWriter {
        wrappedWriter.value(value)
        return this
    }

    override fun s(): NamedValueWriter {
        wrappedWriter.s()
        return this
    }

    override fun q(): NamedValueWriter {
        wrappedWriter.q()
        return this
    }

    override fun close() {
        wrappedWriter.close()
    }

    override fun r(): NamedValueWriter {
        wrappedWriter.r()
        return this
    }

    override fun n(): NamedValueWriter {
        wrappedWriter.n()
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

    override val path: String
        get() = wrappedWriter.path
}
