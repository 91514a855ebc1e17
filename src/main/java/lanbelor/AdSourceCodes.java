/*
 * An annotation type that holds int source codes 1 to 4; with SOURCE retention, uses of it are
 * dropped at compile time.
 */
package lanbelor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdSourceCodes {
    int SOURCE_1 = 1;
    int SOURCE_2 = 2;
    int SOURCE_3 = 3;
    int SOURCE_4 = 4;
}
