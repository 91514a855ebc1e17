/*
 * Checker Framework qualifier under NullableTypeUse, a different root from StringListType's, with
 * a required value list of Java-expression strings.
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
@SubtypeOf(NullableTypeUse.class)
public @interface StringListTypeC {
    @JavaExpression
    String[] value();
}
