/*
 * Runtime-retained type-use marker with no members. It is linked to string literals through
 * LiteralKind.STRING, lists NonEmptyMarker in its class qualifier, and names the Checker Framework
 * lower-bound type-use location in its location qualifier.
 */
package app.ad.qualifier;

import qualifier.ClassQualifier;
import qualifier.meta.LiteralQualifier;
import qualifier.LocationQualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;

@LiteralQualifier(LiteralKind.STRING)
@ClassQualifier(NonEmptyMarker.class)
@LocationQualifier(TypeUseLocation.LOWER_BOUND)
@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface StringLiteralMarker {
}
