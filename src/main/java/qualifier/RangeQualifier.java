/*
 * Type-use qualifier, kept at runtime and allowed on type parameters. Its
 * DefaultQualifierAnnotation names DefaultQualifier, and it has no literal mapping.
 */
package qualifier;

import checker.DefaultQualifierAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@DefaultQualifierAnnotation(value = DefaultQualifier.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface RangeQualifier {
}
