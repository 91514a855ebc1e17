package com.evveza.adreader.view.dlg;

import android.content.Context;

/**
 * The loading spinner dialog the book store and shelf pages show while a request runs; it is the
 * app's loading dialog under the name these pages use.
 */
public class ProgressDlg extends LoadingDialog {

    public ProgressDlg(Context context, int lifecycle) {
        super(context, lifecycle);
    }
}
