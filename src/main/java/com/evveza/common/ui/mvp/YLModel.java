package com.evveza.common.ui.mvp;

/**
 * The data side of a screen; it reports back to its presenter.
 */
public class YLModel<P> {

    protected P presenter;

    void attach(P presenter) {
        this.presenter = presenter;
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * Called when the screen goes away.
     */
    protected void onDestroy() {
    }
}
