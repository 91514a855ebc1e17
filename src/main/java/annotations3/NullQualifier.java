/*
 * Qualifier marker whose default qualifier is NullLiteral. The empty @Target keeps it off source
 * elements, so it is named only as a class value, as ExpressionCheck, MethodTag and StringTag do.
 */
package annotations3;

import qual.DefaultQualifierAnnotation;
import qual.QualifierMarker;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@DefaultQualifierAnnotation(NullLiteral.class)
@QualifierMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface NullQualifier {
}
