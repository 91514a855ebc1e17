package com.evveza.adreader.ui.read.readPage.recommend.view;

/**
 * Told which read-time task in the list was tapped, by its adapter position.
 */
public interface ReadTimeTaskListener {
    void onTaskClick(int position);
}
