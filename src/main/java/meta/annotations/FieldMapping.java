/*
 * Runtime field annotation with three strings the Checker Framework treats as Java expressions:
 * to, from and subsequence, none defaulted, so all three must be written.
 */
package meta.annotations;

import org.checkerframework.framework.qual.JavaExpression;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldMapping {

    @JavaExpression
    String to();

    @JavaExpression
    String from();

    @JavaExpression
    String subsequence();
}
