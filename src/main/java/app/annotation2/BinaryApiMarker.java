/*
 * Marker annotation that stays in class files but is not visible at runtime, placed on types,
 * methods and constructors. The Kotlin meta-annotations give Kotlin code the same BINARY retention
 * and matching class, function and constructor targets.
 */
package app.annotation2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(
        allowedTargets = {
                AnnotationTarget.CONSTRUCTOR,
                AnnotationTarget.CLASS,
                AnnotationTarget.FUNCTION
        }
)
public @interface BinaryApiMarker {
}
