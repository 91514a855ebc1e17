/*
 * Int constants for the three sign layouts, kept only in source.
 */
package com.evveza.adreader.ui.main.welfare;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SignStyle {
    int STYLE_1 = 1;
    int STYLE_2 = 2;
    int STYLE_3 = 3;
}
