/*
 * Element-free Checker Framework qualifier below TypeParamValue, and so under TypeParamMarkerB as
 * well, usable on type parameters and type uses.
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
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
@SubtypeOf(TypeParamValue.class)
public @interface TypeParamMarker {
}
