/*
 * Memberless, inherited runtime marker on methods and constructors. Its meta-annotations match
 * Pure and Sink, so it differs from them only by type.
 */
package annotations3;

import qual.InheritedAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@InheritedAnnotation
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Sticky {

}
