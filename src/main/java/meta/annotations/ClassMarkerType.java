/*
 * Element-free Checker Framework qualifier one level below ClassListType, so values carrying it
 * also count as ClassListType and TypeUseMarker.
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
@SubtypeOf(ClassListType.class)
public @interface ClassMarkerType {

}
