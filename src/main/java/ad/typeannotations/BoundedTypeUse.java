/*
 * Declares the Checker Framework qualifier that joins both branches under PlainTypeUse, so it lies
 * below Priority2, Label and PlainTypeUse alike. Besides filling implicit lower bounds, it may be
 * written only on explicit lower or upper bounds. It is kept at runtime and omitted from printed
 * types.
 */
package ad.typeannotations;

import org.checkerframework.framework.qual.DefaultFor;
import org.checkerframework.framework.qual.InvisibleQualifier;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.TargetLocations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

@SubtypeOf({Priority2.class, Label.class}) // Priority2 与 Label 的子类型
@DefaultFor(TypeUseLocation.LOWER_BOUND) // 下界默认
@TargetLocations({TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@InvisibleQualifier
@Documented
public @interface BoundedTypeUse {

}
