/*
 * Empty marker annotation, itself tagged with CompatibleAnnotation using default flags.
 */
package app.compat;

@CompatibleAnnotation
public @interface CompatibleMarker {
}
