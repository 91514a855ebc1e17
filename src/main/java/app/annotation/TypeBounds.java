/*
 * Runtime annotation with no members for type uses and type parameters. It lists eleven value and
 * marker annotations as its default qualifiers and names explicit lower and upper bounds through
 * ApplicableLocations. It also carries the method-marker meta-annotation.
 */
package app.annotation;

import meta.ApplicableLocations;
import meta.DefaultQualifierAnnotation;
import meta.MethodMarkerAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@DefaultQualifierAnnotation({
        IntValues.class,
        BooleanValues.class,
        DoubleValues.class,
        LongValues.class,
        StringValues.class,
        StringArray.class,
        IntRange.class,
        LongRange.class,
        DeclarationMarker.class,
        EmptySourceMarker.class,
        SourceOnlyMarker.class})
@ApplicableLocations({TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
@MethodMarkerAnnotation
public @interface TypeBounds {}
