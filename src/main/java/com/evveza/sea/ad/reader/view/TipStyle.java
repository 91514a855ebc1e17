/*
 * Source-only annotation listing three tip style values, numbered zero to two.
 */
package com.evveza.sea.ad.reader.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TipStyle {
    int FIRST = 0;
    int SECOND = 1;
    int THIRD = 2;

}
