package com.evveza.common.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows or hides the soft keyboard for a view. Callable as KeyboardUtil.showKeyBoard(v) and, as
 * the Kotlin companion it was, KeyboardUtil.Companion.showKeyBoard(v).
 */
public class KeyboardUtil {

    public static final Companion Companion = new Companion();

    public static void showKeyBoard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyBoard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public void showKeyBoard(View view) {
            KeyboardUtil.showKeyBoard(view);
        }

        public void hideKeyBoard(View view) {
            KeyboardUtil.hideKeyBoard(view);
        }
    }
}
