package com.gallatec.multi.Interface;

/**
 * A settings object mirrored into one table of the shared key-value store.
 */
public interface IMultiData {

    /**
     * Reads every field back from the store.
     */
    void loadMulti(boolean clear);

    /**
     * Writes every field to the store.
     */
    void saveMulti();

    String tableName();

    /**
     * Lazy tables are loaded on first use rather than at start-up.
     */
    boolean isLazy();
}
