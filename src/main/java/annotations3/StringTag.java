/*
 * Precondition over NullQualifier for methods and constructors, with value naming the expressions.
 * Unlike MethodTag, it is neither repeatable nor marked inherited.
 */
package annotations3;

import qual.PreconditionAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@PreconditionAnnotation(qualifier = NullQualifier.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface StringTag {
    String[] value();
}
