/*
 * Runtime-visible type annotation naming a table, which defaults to DEFAULT_TABLE, plus a lazy
 * flag that defaults to false.
 */
package app.db.binding;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TableBinding {
    String name() default "DEFAULT_TABLE";
    boolean lazy() default false;
}
