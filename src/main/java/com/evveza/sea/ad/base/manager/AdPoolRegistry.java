package com.evveza.sea.ad.base.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad pool per ad position, created on first use and shared by every handler of that position.
 */
public class AdPoolRegistry {

    private static final AdPoolRegistry instance = new AdPoolRegistry();

    private final Map<Integer, AdPoolManager<?>> pools = new HashMap<>();

    public static AdPoolRegistry getInstance() {
        return instance;
    }

    /**
     * Returns the pool of the position, creating one of the given class when there is none yet or
     * the one held is of another class.
     */
    @SuppressWarnings("unchecked")
    public synchronized <M extends AdPoolManager<?>> M getOrCreate(int siteId, Class<M> poolClass) {
        AdPoolManager<?> pool = pools.get(siteId);
        if (poolClass.isInstance(pool)) {
            return (M) pool;
        }
        try {
            M created = poolClass.newInstance();
            created.siteId = siteId;
            pools.put(siteId, created);
            return created;
        } catch (Exception e) {
            throw new IllegalStateException("cannot create ad pool " + poolClass.getName(), e);
        }
    }

    /**
     * The pool of the position, or null when none was created yet.
     */
    public synchronized AdPoolManager<?> getHandler(int siteId) {
        return pools.get(siteId);
    }
}
