/*
 * A qualifier under PlainTypeUse carrying a String value. The empty Target means it cannot
 * annotate code directly and can appear only as a member of other annotation types; it is omitted
 * from printed types.
 */
package ad.typeannotations;

import org.checkerframework.framework.qual.InvisibleQualifier;
import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf(PlainTypeUse.class)
@InvisibleQualifier
@Target({})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Label {
    String value() default "";
}
