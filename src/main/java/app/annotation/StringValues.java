package app.annotation;

import meta.DefaultQualifierAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Allowed strings are listed explicitly; runtime retention keeps the array visible to reflection
 * on type uses and type parameters.
 */
@DefaultQualifierAnnotation(CheckerQualifier.class)

/**
 * A type qualifier whose set of allowed values must be a string value
 * specified in an array.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
public @interface StringValues {

    /**
     * The allowed string values.
     *
     * @return the allowed string values
     */
    String[] value();

}
