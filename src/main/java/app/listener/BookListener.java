/*
 * Listener contract that also supplies a book id and a trace string.
 */
package app.listener;

import com.evveza.common.adapter.IBaseListener;

public interface BookListener extends IBaseListener {
    int getBookId();

    String getTrace();
}
