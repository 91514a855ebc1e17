/*
 * Click listener that captures an owner, two booleans and two ints when it is built, and on every
 * click passes those same five values, plus the clicked view, to the static
 * ReadToolbarClicks.onCloseClick.
 */
package com.evveza.adreader.ui.read;

import android.view.View;

public final class BoundClickListener implements View.OnClickListener {

    public final ReadToolbarClicks owner;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final int indexOne;
    public final int indexTwo;

    public BoundClickListener(ReadToolbarClicks owner,
                       boolean flagOne,
                       boolean flagTwo,
                       int indexOne,
                       int indexTwo) {
        this.owner = owner;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.indexOne = indexOne;
        this.indexTwo = indexTwo;
    }

    @Override
    public final void onClick(View view) {
        // Nothing changes between clicks, so repeated taps forward identical arguments and one
        // instance can be reused.
        ReadToolbarClicks.onCloseClick(owner, flagOne, flagTwo, indexOne, indexTwo, view);
    }
}
