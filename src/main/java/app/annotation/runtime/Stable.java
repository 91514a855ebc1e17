/*
 * Marker annotation for types and methods, readable by reflection at runtime and listed in
 * Javadoc; @Inherited carries class-level uses to subclasses.
 */
package app.annotation.runtime;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface Stable {
}
