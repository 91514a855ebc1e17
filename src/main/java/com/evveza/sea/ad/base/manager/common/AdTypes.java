/*
 * Declares the two integer ad type constants shared by implementing classes.
 */
package com.evveza.sea.ad.base.manager.common;

public interface AdTypes {
    int TYPE_FIRST = 1;
    int TYPE_SECOND = 2;
}
