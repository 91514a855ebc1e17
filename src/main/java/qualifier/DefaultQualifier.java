/*
 * Type-use qualifier, also allowed on type parameters and kept at runtime. It carries the
 * QualifierMarker and ParametersNonNullAnnotation meta-annotations and an empty
 * DefaultQualifierAnnotation list. RangeQualifier names it as its default.
 */
package qualifier;

import checker.DefaultQualifierAnnotation;
import checker.ParametersNonNullAnnotation;
import checker.QualifierMarker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@DefaultQualifierAnnotation({})
@ParametersNonNullAnnotation()
@QualifierMarker()
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface DefaultQualifier {
}
