/*
 * Type annotation naming an enum class; it is kept in class files but cannot be read through
 * runtime reflection.
 */
package app.annotation.rules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface EnumKey {
    Class<? extends Enum<?>> value();
}
