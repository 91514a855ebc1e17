/*
 * Every other qualifier in this hierarchy (Priority2, Label, BoundedTypeUse) lies below it, and
 * unannotated types take it. It may be written only on explicit lower and upper bounds, is kept at
 * runtime, and is omitted from printed types.
 */
package ad.typeannotations;

import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;
import org.checkerframework.framework.qual.InvisibleQualifier;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.TargetLocations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

@SubtypeOf({}) // 层级顶端
@DefaultQualifierInHierarchy // 层级中的默认限定符
@TargetLocations({TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@InvisibleQualifier
@Documented
public @interface PlainTypeUse {
}
