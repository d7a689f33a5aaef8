package serializer;

/**
 * The type under which the providers register a serializer for each class.
 */
public interface Serializer {
}
