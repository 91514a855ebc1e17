/*
 * Top qualifier of its hierarchy, since its supertype list is empty. It is marked as the hierarchy
 * default, defaults on lower bounds, and is tied to the null literal through LiteralKind.NULL.
 * ExplicitBoundQualifier names it as its supertype.
 */
package type.qualifiers;

import qualifier.meta.DefaultLocation;
import qualifier.meta.HierarchyDefault;
import qualifier.meta.LiteralQualifier;
import qualifier.meta.Supertypes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@HierarchyDefault
@Supertypes({})
@DefaultLocation(TypeUseLocation.LOWER_BOUND)
@LiteralQualifier(LiteralKind.NULL)
@Retention(RetentionPolicy.RUNTIME)
public @interface NullLiteralQualifier {
}
