/*
 * Runtime meta-annotation that can be placed only on other annotation types; it lists the allowed
 * classes, and omitting allowedTypes gives an empty array.
 */
package app.annotation.type;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE})
public @interface TypeRestriction {

    Class<?>[] allowedTypes() default {};
}
