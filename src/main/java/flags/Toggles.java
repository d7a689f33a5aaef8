/*
 * Carries three boolean flags (enabled, sorted, expanded) set by the constructor; the fields are
 * private and have no setters, so they stay fixed afterwards.
 */
package flags;

public class Toggles {

    private boolean enabled;
    private boolean sorted;
    private boolean expanded;

    public Toggles(boolean enabled, boolean sorted, boolean expanded) {
        this.enabled = enabled;
        this.sorted = sorted;
        this.expanded = expanded;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getExpanded() {
        return expanded;
    }

    public boolean getSorted() {
        return sorted;
    }
}
