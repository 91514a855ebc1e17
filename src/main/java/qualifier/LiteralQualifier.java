/*
 * Type-use qualifier that QualifierForLiterals ties to int, long, float, double and boolean
 * literals. DefaultLocalQualifier is given as its default. It is kept at runtime and allowed on
 * type parameters.
 */
package qualifier;

import checker.QualifierForLiterals;
import checker.DefaultQualifierAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;

@QualifierForLiterals({LiteralKind.INT, LiteralKind.LONG, LiteralKind.FLOAT, LiteralKind.DOUBLE, LiteralKind.BOOLEAN})
@DefaultQualifierAnnotation(value = DefaultLocalQualifier.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface LiteralQualifier {
}
