/*
 * Annotation for types and methods that is kept in class files but not at runtime. It has two
 * boolean flags that default to false and is annotated with itself.
 */
package app.compat;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
@CompatibleAnnotation
public @interface CompatibleAnnotation {

    boolean emulated() default false;

    boolean serializable() default false;
}
