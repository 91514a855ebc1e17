package app.annotation;

import meta.DefaultQualifierAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@DefaultQualifierAnnotation(CheckerQualifier.class)
/**
 * A type qualifier whose set of allowed values must be a long range
 * specified via {@code from} and {@code to} attributes.
 */

@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
public @interface LongRange {
    // The defaults span every long, so a bare @LongRange admits all values, unlike IntRange's
    // lower bound of 0.
    long from() default Long.MIN_VALUE;
    long to() default Long.MAX_VALUE;
}
