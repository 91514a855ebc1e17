/*
 * Integer tip states, from zero for none up to three.
 */
package com.evveza.sea.ad.reader.view;

public interface TipState {

    int STATE_NONE = 0;

    int STATE_ONE = 1;

    int STATE_TWO = 2;

    int STATE_THREE = 3;
}
