/*
 * Runtime annotation for type uses and type parameters that holds a string array. Its default
 * qualifier is CheckerQualifier, and TypeBounds lists it among its own default qualifiers.
 */
package app.annotation;

import meta.DefaultQualifierAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
@Retention(RetentionPolicy.RUNTIME)
@DefaultQualifierAnnotation(CheckerQualifier.class)
@Documented
public @interface StringArray {

    String[] value();

}
