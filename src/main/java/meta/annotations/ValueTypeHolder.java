/*
 * Checker Framework qualifier directly under EmptyTypeUseB with a required Java-expression value
 * list; OffsetTypeRule, and beneath it ValueTypeRule, are declared as its subtypes.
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
@SubtypeOf(EmptyTypeUseB.class)
public @interface ValueTypeHolder {
    @JavaExpression
    String[] value();
}
