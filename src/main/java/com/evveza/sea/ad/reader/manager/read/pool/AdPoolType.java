/*
 * Adds four pool type constants, numbered three to six, to the inherited AdTypes constants.
 */
package com.evveza.sea.ad.reader.manager.read.pool;

import com.evveza.sea.ad.base.manager.common.AdTypes;

public interface AdPoolType extends AdTypes {
    int TYPE_THREE = 3;
    int TYPE_FOUR = 4;
    int TYPE_FIVE = 5;
    int TYPE_SIX = 6;
}
