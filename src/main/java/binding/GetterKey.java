package binding;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a settings getter to its stored key, with the value returned when nothing is stored.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GetterKey {
    String name();

    int defaultInt() default 0;

    long defaultLong() default 0L;

    float defaultFloat() default 0f;

    boolean defaultBoolean() default false;

    String defaultString() default "";
}
