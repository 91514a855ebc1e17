package com.gallatec.coroutine;

/**
 * Where a coroutine task or callback runs: the main thread, the IO pool or the background pool.
 */
public enum Dispatcher {
    MAIN,
    IO,
    BACKGROUND
}
