package events;

/**
 * Posted on the default EventBus when the feature flags are ready; the main screen then refreshes
 * the last-product banner.
 */
public class FlagsReadyEvent {}
