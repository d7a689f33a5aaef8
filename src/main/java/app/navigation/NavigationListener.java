package app.navigation;

/**
 * Marks a screen that handles its own back navigation.
 */
public interface NavigationListener {
}
