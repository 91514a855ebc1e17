/*
 * Runtime type annotation that nests two method annotations: MarkerAnnotation has no members, and
 * MethodOption's name defaults to an empty string and its inline flag to false when either is
 * omitted.
 */
package app.annotation.type;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ModuleAnnotation {

    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD})
    @interface MarkerAnnotation {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD})
    @interface MethodOption {
        String name() default "";

        boolean inline() default false;
    }
}
