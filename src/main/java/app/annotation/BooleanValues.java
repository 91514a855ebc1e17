package app.annotation;

import meta.DefaultQualifierAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Lists the allowed booleans; runtime retention keeps the array readable by reflection on type
 * uses.
 */
@DefaultQualifierAnnotation(CheckerQualifier.class)
/**
 * A type qualifier whose set of allowed values must be specified in a
 * boolean array.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
public @interface BooleanValues {
    /**
     * The allowed boolean values.
     *
     * @return the allowed boolean values
     */
    boolean[] value();
}
