package collection.api;

import java.util.List;

/**
 * A deque whose items can also be read and changed by index; the changing calls return the
 * deque itself so they can be chained.
 *
 * @param <T> item type
 */
public interface IndexedDeque<T> {

    List<T> subList(int fromIndex, int toIndex);

    IndexedDeque addFirst(T t);

    IndexedDeque addLast(T t);

    List<T> unmodifiableView();

    T get(int index);

    T getFirst();

    T getLast();

    IndexedDeque remove(int index);

    IndexedDeque removeFirst();

    IndexedDeque removeLast();

    IndexedDeque set(int index, T t);
}
