/*
 * Binds view_tips, which needs no child lookups: only the ConstraintLayout root is exposed, both
 * through getRoot and as contentLayout. inflate delegates to bind in the same way as the other
 * bindings.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import com.evveza.fanti.R;

/**
 * Binding for R.layout.view_tips.
 */
public final class ViewTipsBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Always the same object as rootView.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    private ViewTipsBinding(@NonNull ConstraintLayout rootView,
                            @NonNull ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public static ViewTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTipsBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTipsBinding bind(@NonNull View view) {
        // A null view throws NullPointerException with the message rootView before any cast is
        // attempted.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // A root of another class throws ClassCastException here.
        ConstraintLayout root = (ConstraintLayout) view;
        return new ViewTipsBinding(root, root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
