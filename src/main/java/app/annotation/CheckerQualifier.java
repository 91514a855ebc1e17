/*
 * Runtime annotation for type uses and type parameters. It has an empty default-qualifier set and
 * the parameters-non-null meta-annotation. Several sibling annotations name it as their default
 * qualifier.
 */
package app.annotation;

import meta.DefaultQualifierAnnotation;
import meta.ParametersNonNullAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@DefaultQualifierAnnotation({})
@ParametersNonNullAnnotation
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CheckerQualifier {
}
