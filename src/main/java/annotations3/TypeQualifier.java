/*
 * Runtime qualifier for type uses and type parameters, with an empty default qualifier set.
 * Bounded names it as its default qualifier.
 */
package annotations3;

import qual.DefaultQualifierAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@DefaultQualifierAnnotation({})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeQualifier {
}
