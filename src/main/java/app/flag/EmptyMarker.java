/*
 * Declares a class with no fields, methods or explicit constructor.
 */
package app.flag;

public class EmptyMarker {}
