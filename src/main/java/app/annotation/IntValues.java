package app.annotation;

import meta.DefaultQualifierAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A type qualifier whose set of allowed values must be an int value specified
 * in an array.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@DefaultQualifierAnnotation(CheckerQualifier.class)
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
public @interface IntValues {
    /**
     * The allowed int values.
     *
     * @return the allowed int values
     */
    int[] value();
}
