/*
 * Element-free Checker Framework qualifier declared directly below ClassMarkerType in the chain
 * rooted at TypeUseMarker.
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
@SubtypeOf(ClassMarkerType.class)
public @interface TypeUseProxyF {
}
