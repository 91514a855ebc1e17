/*
 * Member-less type-use annotation kept at runtime; its DefaultQualifierAnnotation meta-tag names
 * NonNullTypeAnnotation, and any effect depends on tools that read it.
 */
package app.annotations.nullness;

import qualifiers.DefaultQualifierAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@DefaultQualifierAnnotation(value = NonNullTypeAnnotation.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface NullableDefaultAnnotation {
}
