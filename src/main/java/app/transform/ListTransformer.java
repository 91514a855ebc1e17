/*
 * Maps a list to another list of the same element type.
 */
package app.transform;

import java.util.List;

public interface ListTransformer<T> {
    List<T> transform(List<T> list);
}
