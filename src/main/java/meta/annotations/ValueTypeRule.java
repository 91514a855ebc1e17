/*
 * Checker Framework qualifier below OffsetTypeRule, and so also below ValueTypeHolder and
 * EmptyTypeUseB, with a required value list of Java expressions and no offset element.
 */
package meta.annotations;

import org.checkerframework.framework.qual.JavaExpression;
import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(OffsetTypeRule.class)
public @interface ValueTypeRule {
    @JavaExpression
    String[] value();
}
