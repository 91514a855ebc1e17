package com.evveza.adreader.ui.main.bookclassify;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Drag callback for the app bar behaviour.
 */
class AppBarDragDisabler extends AppBarLayout.Behavior.DragCallback {
    final BookClassifyFragment fragment;

    AppBarDragDisabler(final BookClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
        // Always returns false, so the app bar is never dragged by touching it; it still scrolls with
        // its content.
        return false;
    }
}
