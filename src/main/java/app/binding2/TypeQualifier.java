package app.binding2;

import ge.e0_2;
import ge.h_2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@e0_2({})
@h_2
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeQualifier {
    // Empty by default, so the annotation can be written without arguments.
    public abstract String[] value() default {};
}
