/*
 * Stores one package-visible boolean flag, given at construction.
 */
package flags2;

public class FlagHolder {
 boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
