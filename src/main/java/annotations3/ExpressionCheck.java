/*
 * Method or constructor annotation marked as a conditional postcondition over NullQualifier. Each
 * use pairs a list of expressions with a boolean result. Because it is repeatable, several uses on
 * one element are gathered into the nested container, which carries the same meta-annotations.
 */
package annotations3;

import qual.ConditionalPostconditionAnnotation;
import qual.InheritedAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ConditionalPostconditionAnnotation(qualifier = NullQualifier.class)
@InheritedAnnotation
@Documented
@Repeatable(ExpressionCheck.ExpressionCheckContainer.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface ExpressionCheck {

    String[] expression();

    // The boolean outcome that this use's condition is tied to.
    boolean result();

    @ConditionalPostconditionAnnotation(qualifier = NullQualifier.class)
    @InheritedAnnotation
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @interface ExpressionCheckContainer {
        ExpressionCheck[] value();
    }
}
