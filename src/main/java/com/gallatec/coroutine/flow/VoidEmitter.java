package com.gallatec.coroutine.flow;

/**
 * A task that produces nothing: its flow delivers a single null once executed.
 */
public class VoidEmitter extends CoroutineSupplier<Void> {
    @Override
    public Void submit() {
        return null;
    }
}
