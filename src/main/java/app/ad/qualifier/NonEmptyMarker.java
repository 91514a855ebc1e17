/*
 * Runtime-retained, memberless type-use annotation. It is meta-annotated as a marker qualifier
 * with an empty class-qualifier list, and QualifierMarker and StringLiteralMarker both refer to
 * it.
 */
package app.ad.qualifier;

import qualifier.ClassQualifier;
import qualifier.MarkerQualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ClassQualifier({})
@MarkerQualifier
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface NonEmptyMarker {}
