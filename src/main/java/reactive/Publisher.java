/*
 * Source of T items that accepts subscribers of T or any supertype of T.
 */
package reactive;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> subscriber);
}
