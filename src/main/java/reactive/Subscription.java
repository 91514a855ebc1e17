/*
 * Handle through which a subscriber asks for n more items or cancels.
 */
package reactive;

public interface Subscription {
    void request(long n);

    void cancel();
}
