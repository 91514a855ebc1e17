package com.evveza.adreader.ui.read.readPage.recommend.view;

import com.evveza.common.adapter.IBaseListener;

/**
 * What the read-time task list reads from the card that holds it: the book and the trace.
 */
public interface ReadTimeTaskHost extends IBaseListener {
    int getBookId();

    String getTrace();
}
