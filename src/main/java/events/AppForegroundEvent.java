package events;

/**
 * Posted on the default EventBus when the first activity of the app is started, i.e. the app comes
 * to the foreground.
 */
public class AppForegroundEvent {}
