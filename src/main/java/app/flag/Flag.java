/*
 * Holds one boolean, set at construction and read through isEnabled.
 */
package app.flag;

public class Flag {

    boolean enabled;

    public Flag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
