/*
 * An annotation type that holds int ad type codes 0 and 10 to 14; with SOURCE retention, uses of
 * it are dropped at compile time.
 */
package lanbelor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdTypeCodes {
    int TYPE_0 = 0;
    int TYPE_10 = 10;
    int TYPE_11 = 11;
    int TYPE_12 = 12;
    int TYPE_13 = 13;
    int TYPE_14 = 14;
}
