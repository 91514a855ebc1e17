/*
 * Type annotation kept in class files but not at runtime, grouping two nested annotations: a bare
 * TypeMarker for types, and Exclude for types or methods.
 */
package app.annotation.rules;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ExclusionRules {

    @Retention(RetentionPolicy.CLASS)
    @Target(ElementType.TYPE)
    @interface TypeMarker {
    }

    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.TYPE, ElementType.METHOD})
    @interface Exclude {
        // Defaults to an empty array, so a bare @Exclude carries no annotation classes.
        Class<? extends Annotation>[] exclude() default {};
    }
}
