/*
 * A bottom sheet dialog fragment that adds guards around showing and dismissing. show is skipped
 * while the dialog is already visible and swallows exceptions from the base show. dismissDialog
 * only dismisses while the host activity is alive. setWhiteNavigationBar paints a thin colored
 * strip at the bottom of the dialog window.
 */
package com.evveza.common.base;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class YYBottomSheetDialogFragment extends BottomSheetDialogFragment {
    public void dismissDialog() {
        if (getActivity()!=null&&!getActivity().isFinishing()){
            // Uses the state-loss-tolerant dismiss, so dismissing after the activity has saved its
            // state does not throw.
            super.dismissAllowingStateLoss();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setWhiteNavigationBar(@NonNull Dialog dialog, int color) {
        Window window = dialog.getWindow();
        if (window != null) {
            try {
                DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                GradientDrawable dimDrawable = new GradientDrawable();
                GradientDrawable navigationBarDrawable = new GradientDrawable();
                navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
                navigationBarDrawable.setColor(color);
                Drawable[] layers = {dimDrawable, navigationBarDrawable};
                LayerDrawable windowBackground = new LayerDrawable(layers);
                // Layer 0 is an empty gradient and layer 1 is inset from the top by the screen
                // height minus 20 px, so only a bottom strip shows the color, e.g. a height of
                // 2400 px gives an inset of 2380.
                windowBackground.setLayerInsetTop(1, metrics.heightPixels - 20);
                window.setBackgroundDrawable(windowBackground);
            } catch (Exception | NoSuchMethodError error) {
                // Failures are only logged, and the window keeps its previous background.
                error.printStackTrace();
            }
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Prevents a second show of an already visible dialog. Exceptions from the base show, such
        // as a fragment commit after state has been saved, are ignored.
        if (this.getDialog() == null || !this.getDialog().isShowing()) {
            try {
                super.show(manager,tag);
            }catch (Exception ignored){

            }
        }
    }
}
