package app.binding2;

import ge.p_2;
import ge.w_2;
import ge.z_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Repeatable, so several may annotate one method or constructor. Java wraps repeated uses in
 * Container.
 */
@p_2
@w_2(qualifier = TypeQualifier.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Repeatable(value = FieldBinding.Container.class)
public @interface FieldBinding {
    @z_2("value")
    public abstract java.lang.String[] fields();

    // Defaults to a single "this" entry when omitted.
    public abstract java.lang.String[] value() default {"this"};

    @p_2
    @w_2(qualifier = TypeQualifier.class)
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    public @interface Container {
        // Container must share FieldBinding's retention and targets, or @Repeatable will not
        // compile.
        public abstract FieldBinding[] value();
    }
}
