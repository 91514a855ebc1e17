/*
 * Member-less type-use annotation kept at runtime and documented. It is tagged with
 * DefaultQualifierAnnotation (given an empty value list) and with ParametersNonNullAnnotation; its
 * meaning comes from tools reading those meta-annotations.
 */
package app.annotations.nullness;

import qualifiers.DefaultQualifierAnnotation;
import qualifiers.ParametersNonNullAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@DefaultQualifierAnnotation(value = {})
@ParametersNonNullAnnotation()
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface NonNullTypeAnnotation {
}
