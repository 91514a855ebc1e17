/*
 * Top and default qualifier of its Checker Framework hierarchy. It has no supertypes, applies
 * wherever no other qualifier is written, and carries an optional list of strings that is empty by
 * default.
 */
package app.binding2;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf({})
@DefaultQualifierInHierarchy
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeQualifier {
    public abstract String[] value() default {};
}
