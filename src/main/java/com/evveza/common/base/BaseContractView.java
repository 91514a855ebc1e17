package com.evveza.common.base;

/**
 * The view side of an MVP contract; the presenter is handed to it.
 */
public interface BaseContractView<P> {
    void setPresenter(P presenter);
}
