/*
 * Wraps an inflated dialog_coin_exc layout, exposing its root FrameLayout, a YYWebViewGroup and a
 * plain View. bind looks up the two children in order, builds the object only when both exist, and
 * otherwise throws a NullPointerException naming the first child not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.fanti.R;

public final class DialogCoinExcBinding implements RootProvider {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final YYWebViewGroup appWeb;

    /**
     * Kept as a plain View, so any view type under R.id.main_mask is accepted.
     */
    @NonNull
    public final View mask;

    private DialogCoinExcBinding(@NonNull FrameLayout root, @NonNull YYWebViewGroup appWeb,
                                 @NonNull View mask) {
        this.root = root;
        this.appWeb = appWeb;
        this.mask = mask;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogCoinExcBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static DialogCoinExcBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false so addView below does the attaching; parent must be non-null when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.dialog_coin_exc, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogCoinExcBinding bind(@NonNull View view) {
        // Holds the id last tried; if appWeb is found but mask is not, it names R.id.main_mask in
        // the exception.
        int id;
        YYWebViewGroup appWeb;
        id = R.id.dialog_app_web;
        appWeb = ViewFinder.findView(view, R.id.dialog_app_web);
        if (appWeb != null) {
            View mask;
            id = R.id.main_mask;
            mask = ViewFinder.findView(view, R.id.main_mask);
            if (mask != null) {
                // The cast to FrameLayout happens only once both children are found.
                return new DialogCoinExcBinding((FrameLayout) view, appWeb, mask);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
