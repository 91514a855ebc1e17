/*
 * Top qualifier of its own Checker Framework hierarchy. It has no supertypes, is the default
 * wherever nothing else is written, and is also applied by default to upper and lower bounds and
 * to the Void type.
 */
package app.typeuse2;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

@SubtypeOf({})
@org.checkerframework.framework.qual.DefaultFor(
        types = Void.class,
        value = {
                TypeUseLocation.UPPER_BOUND,
                TypeUseLocation.LOWER_BOUND
        }
)
@DefaultQualifierInHierarchy
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
public @interface BoundedTypeMarker {}
