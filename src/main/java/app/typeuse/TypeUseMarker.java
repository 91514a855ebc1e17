/*
 * Runtime annotation for type uses and type parameters. It carries the nullness marker and
 * parameters-non-null meta-annotations, plus a default-qualifier annotation with an empty list.
 */
package app.typeuse;

import qualifiers.DefaultQualifierAnnotation;
import qualifiers.NullnessMarker;
import qualifiers.ParametersNonNullAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@DefaultQualifierAnnotation({})
@ParametersNonNullAnnotation
@NullnessMarker
@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeUseMarker {
}
