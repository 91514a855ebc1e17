/*
 * Checker Framework qualifier under ValueTypeHolder that carries value and offset lists of Java
 * expressions; ValueTypeRule sits below it, and both repeatable rules produce it as a
 * postcondition.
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
@SubtypeOf(ValueTypeHolder.class)
public @interface OffsetTypeRule {

    @JavaExpression
    String[] value();

    // Defaults to empty, so rules may leave it out.
    @JavaExpression
    String[] offset() default {};
}
