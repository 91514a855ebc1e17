/*
 * Stage that takes in T items as a Subscriber and publishes R items.
 */
package reactive;

public interface Processor<T, R> extends Subscriber<T>, Publisher<R> {
}
