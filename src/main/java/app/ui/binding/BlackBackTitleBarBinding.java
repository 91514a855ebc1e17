/*
 * Binds the views of the base_black_back_title_bar layout so callers get typed, non-null handles
 * to a back button, a status-bar view and a title text. Either inflate overload creates the layout
 * and hands its root to bind. bind looks up each required child in a fixed order and builds the
 * instance through the private constructor. bind can also be called directly on a view inflated
 * elsewhere, and every field is assigned once and never changes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.view.StatusBarHeightView;
import com.evveza.fanti.R;

public final class BlackBackTitleBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageButton backButton;

    /**
     * Set in bind to the root view itself, so it is the same object getRoot returns rather than a
     * separate child.
     */
    @NonNull
    public final ConstraintLayout barLayout;

    @NonNull
    public final StatusBarHeightView statusBar;

    @NonNull
    public final AppCompatTextView titleText;

    private BlackBackTitleBarBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageButton backButton, @NonNull ConstraintLayout barLayout,
            @NonNull StatusBarHeightView statusBar, @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.barLayout = barLayout;
        this.statusBar = statusBar;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlackBackTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the parent only supplies layout params, then adds the
     * root by hand when asked; attachToParent true therefore needs a non-null parent.
     */
    @NonNull
    public static BlackBackTitleBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.base_black_back_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlackBackTitleBarBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up at each step, so when a lookup returns null the exception
        // names that first missing view and the later ones are never checked; a found back_btn but
        // absent status_bar reports status_bar.
        int id;
        id = R.id.back_btn;
        AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, R.id.back_btn);
        if (backButton != null) {
            // The cast needs a ConstraintLayout root; any other root type fails here with
            // ClassCastException instead of the missing-view error.
            ConstraintLayout barLayout = (ConstraintLayout) rootView;
            id = R.id.status_bar;
            StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, R.id.status_bar);
            if (statusBar != null) {
                id = R.id.title_tv;
                AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_tv);
                if (titleText != null) {
                    return new BlackBackTitleBarBinding((ConstraintLayout) rootView, backButton,
                            barLayout, statusBar, titleText);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
