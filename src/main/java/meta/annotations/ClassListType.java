/*
 * Element-free Checker Framework type qualifier, kept at runtime, that @SubtypeOf places directly
 * below TypeUseMarker.
 */
package meta.annotations;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(TypeUseMarker.class)
public @interface ClassListType {
}
