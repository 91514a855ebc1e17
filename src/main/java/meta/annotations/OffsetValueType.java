/*
 * Checker Framework qualifier under EmptyTypeUse with value and offset lists of Java-expression
 * strings; unlike OffsetTypeRule, offset has no default here, so both lists must be written.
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
@SubtypeOf(EmptyTypeUse.class)
public @interface OffsetValueType {
    @JavaExpression
    String[] value();

    @JavaExpression
    String[] offset();
}
