/*
 * Runtime annotation for type uses and type parameters that carries one int, 0 when omitted;
 * MethodCondition names it through QualifierFor.
 */
package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface IntDefault {
    int value() default 0;
}
