package app.annotation;

import meta.DefaultQualifierAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A runtime-retained list of allowed longs, usable only on type uses and type parameters.
 */
@DefaultQualifierAnnotation(CheckerQualifier.class)

/**
 * A type qualifier whose set of allowed values must be a long value specified
 * in an array.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
public @interface LongValues {

    /**
     * The allowed long values.
     *
     * @return the allowed long values
     */
    long[] value();
}
