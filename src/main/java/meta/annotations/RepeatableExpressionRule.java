/*
 * Conditional postcondition for methods and constructors: when the method returns the boolean
 * given in result, the Checker Framework treats each expression listed as having OffsetTypeRule.
 * targetValue and offset are copied into that qualifier's value and offset. @Repeatable lets one
 * method carry several rules, grouped into the nested container, and overriding methods inherit
 * them.
 */
package meta.annotations;

import org.checkerframework.framework.qual.ConditionalPostconditionAnnotation;
import org.checkerframework.framework.qual.InheritedAnnotation;
import org.checkerframework.framework.qual.JavaExpression;
import org.checkerframework.framework.qual.QualifierArgument;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ConditionalPostconditionAnnotation(qualifier = OffsetTypeRule.class)
@InheritedAnnotation
@Repeatable(RepeatableExpressionRule.RepeatableExpressionRuleContainer.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface RepeatableExpressionRule {

    String[] expression();

    @JavaExpression
    @QualifierArgument("value")
    String[] targetValue();

    @JavaExpression
    @QualifierArgument("offset")
    String[] offset() default {};

    // The return value that triggers the postcondition; the other outcome implies nothing about
    // the expressions.
    boolean result();

    @ConditionalPostconditionAnnotation(qualifier = OffsetTypeRule.class)
    @InheritedAnnotation
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @interface RepeatableExpressionRuleContainer {
        RepeatableExpressionRule[] value();
    }
}
