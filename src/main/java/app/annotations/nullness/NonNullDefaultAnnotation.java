/*
 * Member-less type-use annotation kept at runtime; its TypeQualifierMarker meta-tag ties it to
 * NonNullTypeAnnotation, and any effect depends on tools that read that marker.
 */
package app.annotations.nullness;

import qualifiers.TypeQualifierMarker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@TypeQualifierMarker(value = NonNullTypeAnnotation.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface NonNullDefaultAnnotation {
}
