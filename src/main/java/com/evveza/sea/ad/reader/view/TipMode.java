/*
 * Source-only annotation holding three tip mode values, one to three.
 */
package com.evveza.sea.ad.reader.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TipMode {
    int ONE = 1;
    int TWO = 2;
    int THREE = 3;

}
