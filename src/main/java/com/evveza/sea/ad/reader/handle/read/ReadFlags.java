/*
 * Read-page ad mode constants, kept in source only; the non-zero values are single bits, so they
 * can be OR-ed together.
 */
package com.evveza.sea.ad.reader.handle.read;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 阅读页广告标志
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ReadFlags {
    int MODE_NONE = 0;
    int MODE_SECOND = 2;
    int MODE_THIRD = 4;
    int MODE_FOURTH = 8;
}
