/*
 * Unconditional postcondition for methods and constructors: after a normal return, the Checker
 * Framework treats each Java expression in value as having OffsetTypeRule. That qualifier's value
 * and offset come from targetValue and offset. Overriding methods inherit the rule, and repeated
 * uses are gathered in the nested container.
 */
package meta.annotations;

import org.checkerframework.framework.qual.InheritedAnnotation;
import org.checkerframework.framework.qual.JavaExpression;
import org.checkerframework.framework.qual.PostconditionAnnotation;
import org.checkerframework.framework.qual.QualifierArgument;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@InheritedAnnotation
@PostconditionAnnotation(qualifier = OffsetTypeRule.class)
@Repeatable(RepeatableMethodRule.RepeatableMethodRuleContainer.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface RepeatableMethodRule {
    // The expressions the postcondition speaks about, each given the qualifier.
    @JavaExpression
    String[] value();

    @JavaExpression
    @QualifierArgument("value")
    String[] targetValue();

    @JavaExpression
    @QualifierArgument("offset")
    String[] offset() default {};

    @InheritedAnnotation
    @PostconditionAnnotation(qualifier = OffsetTypeRule.class)
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @interface RepeatableMethodRuleContainer {
        RepeatableMethodRule[] value();
    }
}
