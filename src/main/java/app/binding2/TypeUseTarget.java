/*
 * Polymorphic qualifier for the TypeQualifier hierarchy, resolved at each use from the qualifiers
 * of its arguments.
 */
package app.binding2;

import org.checkerframework.framework.qual.PolymorphicQualifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@PolymorphicQualifier(TypeQualifier.class)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseTarget {}
