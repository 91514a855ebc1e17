package com.evveza.adreader.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a screen when the soft keyboard opens or closes, from the height the window's visible
 * frame loses (more than a fifth of the screen counts as the keyboard).
 */
public class KeyboardUtils {

    public interface KeyboardListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public static void register(Activity activity, KeyboardListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int height = decorView.getRootView().getHeight() - rect.bottom;
                boolean shown = height > decorView.getRootView().getHeight() / 5;
                boolean wasShown = lastHeight > decorView.getRootView().getHeight() / 5;
                if (shown != wasShown) {
                    if (shown) {
                        listener.keyBoardShow(height);
                    } else {
                        listener.keyBoardHide(lastHeight);
                    }
                }
                lastHeight = height;
            }
        });
    }
}
