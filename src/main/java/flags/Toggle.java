/*
 * Holds one boolean enabled flag, set at construction, read through getEnabled.
 */
package flags;

public class Toggle {

 boolean enabled;

    public Toggle(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

}
