/*
 * A qualifier directly under PlainTypeUse carrying an int value. Unlike Label, it can be written
 * on type uses and type parameters, and, lacking InvisibleQualifier, it appears in printed types.
 */
package ad.typeannotations;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf(PlainTypeUse.class)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Priority2 {
    int value() default 0;
}
