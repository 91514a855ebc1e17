/*
 * Bottom-sheet dialog that, once started, sets its collapsed height to the natural height of its
 * content and pins the sheet to the top centre of its container. Both setContentView overrides
 * remember the view passed in, and onStart uses that view after the base class has run.
 */
package com.evveza.adreader.ui.read.quit;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class FixHeightBottomSheetDialog extends BottomSheetDialog {

    private View contentView;

    public FixHeightBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public FixHeightBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    /**
     * Does nothing until a content view is set. Otherwise the view's parent must have a
     * BottomSheetBehavior and CoordinatorLayout layout params, or the lookup and the cast fail.
     */
    private void fixSheetHeight() {
        if (contentView == null)
            return;
        View parent = (View) contentView.getParent();
        BottomSheetBehavior<?> bottomSheetBehavior = BottomSheetBehavior.from(parent);
        // Zero measure specs are UNSPECIFIED, so the content reports its unconstrained height, and
        // that height becomes the peek height.
        contentView.measure(0, 0);
        bottomSheetBehavior.setPeekHeight(contentView.getMeasuredHeight());
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parent.setLayoutParams(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fixSheetHeight();
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        contentView = view;
    }

    @Override
    public void setContentView(@NonNull View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        contentView = view;
    }
}
