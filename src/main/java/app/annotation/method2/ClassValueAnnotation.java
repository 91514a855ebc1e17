/*
 * Method annotation kept at runtime that carries one Class value, readable through reflection, and
 * tagged with the ValueMarker meta-annotation.
 */
package app.annotation.method2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import marker.ValueMarker;

@ValueMarker
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ClassValueAnnotation {

    Class<?> value();
}
