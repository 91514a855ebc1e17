/*
 * Indexed deque backed by a java.util.LinkedList, with every method forwarding to that list.
 * Mutators return this, so calls chain: addFirst(a).addLast(b) on an empty deque gives [a, b]. The
 * return type is the raw IndexedDeque. Errors come from LinkedList: getFirst, getLast and the
 * remove methods throw on an empty deque, and index-based calls throw for an index outside the
 * current size.
 */
package collection.deque;

import app.annotation.runtime.Stable;
import collection.api.IndexedDeque;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

@Stable
public class LinkedListWrapper<T> implements IndexedDeque<T> {

    private LinkedList<T> items = new LinkedList<>();

    @Override
    public List<T> subList(int fromIndex, int toIndex) {
        // Returns a view backed by items, so writes through it change the deque, and a structural
        // change made directly to the deque invalidates the view.
        return items.subList(fromIndex, toIndex);
    }

    @Override
    public IndexedDeque addFirst(T t) {
        items.addFirst(t);
        return this;
    }

    @Override
    public IndexedDeque addLast(T t) {
        items.addLast(t);
        return this;
    }

    @Override
    public List<T> unmodifiableView() {
        // A live read-only view that still reflects later changes made through this wrapper.
        return Collections.unmodifiableList(items);
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public T getFirst() {
        return items.getFirst();
    }

    @Override
    public T getLast() {
        return items.getLast();
    }

    @Override
    public IndexedDeque remove(int index) {
        items.remove(index);
        return this;
    }

    @Override
    public IndexedDeque removeFirst() {
        items.removeFirst();
        return this;
    }

    @Override
    public IndexedDeque removeLast() {
        items.removeLast();
        return this;
    }

    @Override
    public IndexedDeque set(int index, T t) {
        items.set(index, t);
        return this;
    }
}
