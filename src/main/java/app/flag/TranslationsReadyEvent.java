package app.flag;

/**
 * Posted on the default EventBus when a translation download has ended, whether it succeeded or
 * not; the home screen waits for it before showing its content.
 */
public class TranslationsReadyEvent {}
