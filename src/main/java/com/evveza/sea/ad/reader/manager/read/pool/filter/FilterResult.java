/*
 * Result of one filter: whether the item is blocked, and whether the check chain should end.
 */
package com.evveza.sea.ad.reader.manager.read.pool.filter;

public class FilterResult {
    public boolean blocked;
    public boolean stop;

    public FilterResult(boolean blocked, boolean stop) {
        this.blocked = blocked;
        this.stop = stop;
    }
}
