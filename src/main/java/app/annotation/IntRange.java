package app.annotation;

import meta.DefaultQualifierAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@DefaultQualifierAnnotation(CheckerQualifier.class)

/**
 * A type qualifier whose set of allowed values must be an int range
 * specified via {@code from} and {@code to} attributes.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
public @interface IntRange {
    /**
     * The from-bound. Defaults to 0.
     *
     * @return the from-bound
     */
    int from() default 0;

    /**
     * The to-bound. Defaults to {@code Integer.MAX_VALUE}.
     *
     * @return the to-bound
     */
    int to() default Integer.MAX_VALUE;
}
