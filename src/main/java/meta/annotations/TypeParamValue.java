/*
 * Checker Framework qualifier between TypeParamMarkerB above and TypeParamMarker below, carrying a
 * required value list that the framework parses as Java expressions.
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
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
@SubtypeOf(TypeParamMarkerB.class)
public @interface TypeParamValue {


    @JavaExpression
    String[] value();
}
