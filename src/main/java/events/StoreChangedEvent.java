package events;

/**
 * Posted on the default EventBus when the user has chosen a store; the translations of the old
 * store are dropped on receipt.
 */
public class StoreChangedEvent {}
