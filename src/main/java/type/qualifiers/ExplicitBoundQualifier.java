/*
 * Type-use qualifier for the Checker Framework. It names NullLiteralQualifier as its supertype and
 * is allowed only on explicit lower and upper bounds. It is retained at runtime and applies to
 * type uses and type parameters.
 */
package type.qualifiers;

import qualifier.meta.AllowedLocations;
import qualifier.meta.Supertypes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

@Supertypes(NullLiteralQualifier.class)
@AllowedLocations({TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface ExplicitBoundQualifier {
}
