/*
 * Method annotation with SOURCE retention: the compiler drops it, so it never reaches class files.
 */
package app.annotation.rules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface SourceMethodMarker {
}
