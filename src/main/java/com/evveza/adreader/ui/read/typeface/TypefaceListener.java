/*
 * Callbacks from font rows to their host, the argument key for the trace value, and int constants
 * for row states and logged actions.
 */
package com.evveza.adreader.ui.read.typeface;

import com.evveza.common.adapter.IBaseListener;

public interface TypefaceListener extends IBaseListener {

    String FONT_TRACE_KEY = "font_trace";
    int STATE_NONE = 0;
    int STATE_SELECTED = 1;
    int STATE_LOADING = 2;
    int STATE_DONE = 3;
    int STATE_EXTRA = 4;

    void onItemUse(int position);
    void onItemDownload(int position);
    int getItemCount();
    /**
     * These match the action values 1 and 2 that TypefaceDialog writes into its click logs.
     */
    int ACTION_USE = 1;
    int ACTION_DOWNLOAD = 2;

}
