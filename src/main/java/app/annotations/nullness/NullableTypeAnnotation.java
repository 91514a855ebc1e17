/*
 * Member-less type-use annotation kept at runtime; its DefaultQualifierAnnotation meta-tag names
 * NullableDefaultAnnotation, which in turn names NonNullTypeAnnotation.
 */
package app.annotations.nullness;

import qualifiers.DefaultQualifierAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@DefaultQualifierAnnotation(value = NullableDefaultAnnotation.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface NullableTypeAnnotation {
}
