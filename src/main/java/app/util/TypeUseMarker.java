/*
 * Runtime type-use qualifier with no members, flagged with QualifierFlag and
 * ParametersNonNullAnnotation. Its DefaultLocations list explicit lower bounds and explicit upper
 * bounds, and its own DefaultQualifierAnnotation is given an empty array. It can be placed on type
 * uses and type parameters.
 */
package app.util;

import app.qualifiers.DefaultLocations;
import app.qualifiers.DefaultQualifierAnnotation;
import app.qualifiers.ParametersNonNullAnnotation;
import app.qualifiers.QualifierFlag;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

@QualifierFlag
@DefaultLocations({
		TypeUseLocation.EXPLICIT_LOWER_BOUND,
		TypeUseLocation.EXPLICIT_UPPER_BOUND
})
@DefaultQualifierAnnotation({})
@ParametersNonNullAnnotation
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseMarker {
}
