/*
 * Qualifier for null literals, and through @DefaultFor for the lower bound of Void. The empty
 * @Target means it can't be written on any element in Java source, so it applies only through
 * these rules.
 */
package annotations3;

import qual.DefaultFor;
import qual.DefaultQualifierAnnotation;
import qual.ParametersNonNullAnnotation;
import qual.QualifierForLiterals;
import qual.QualifierMarker;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;

@QualifierForLiterals(LiteralKind.NULL)
@DefaultQualifierAnnotation({})
@DefaultFor(types = Void.class, value = TypeUseLocation.LOWER_BOUND)
@ParametersNonNullAnnotation
@QualifierMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface NullLiteral {
}
