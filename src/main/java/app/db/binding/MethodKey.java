/*
 * Method annotation carrying a required name. CLASS retention keeps it in class files, but it is
 * not readable through reflection at runtime.
 */
package app.db.binding;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 说明:DB列
 */
@Documented
@Inherited
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface MethodKey {
    String name();
}
