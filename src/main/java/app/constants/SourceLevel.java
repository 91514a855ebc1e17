/*
 * An annotation with SOURCE retention, discarded at compile time, that groups three level
 * constants.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 层级常量
 **/
@Retention(RetentionPolicy.SOURCE)
public @interface SourceLevel {

    int LEVEL_1 = 1;
    int LEVEL_2 = 2;
    int LEVEL_3 = 3;
}
