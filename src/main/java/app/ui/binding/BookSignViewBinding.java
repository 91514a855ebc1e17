/*
 * Binds a FrameLayout-rooted layout that holds three ViewStub placeholders and exposes each stub
 * as a field. Every path goes through inflate or inflateAttached into bind. bind requires all
 * three stubs and throws on the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

/** Binding per il layout view_book_sign */
public final class BookSignViewBinding implements RootProvider {
    @NonNull
    private final FrameLayout root;

    /**
     * Holds the stub object itself. Once ViewStub.inflate() runs, the stub leaves the hierarchy,
     * and the inflated view comes from that call's return value, not from this field.
     */
    @NonNull
    public final ViewStub viewStyle1;

    @NonNull
    public final ViewStub viewStyle2;

    @NonNull
    public final ViewStub viewStyle3;

    private BookSignViewBinding(@NonNull FrameLayout root, @NonNull ViewStub viewStyle1,
                                @NonNull ViewStub viewStyle2, @NonNull ViewStub viewStyle3) {
        this.root = root;
        this.viewStyle1 = viewStyle1;
        this.viewStyle2 = viewStyle2;
        this.viewStyle3 = viewStyle3;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static BookSignViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static BookSignViewBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view;
        // As with the other entry points, the layout root is returned, not the parent. Passing
        // true for attachToParent requires a non-null parent.
        view = inflater.inflate(R.layout.view_book_sign, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static BookSignViewBinding bind(@NonNull View root) {
        // Stubs are looked up in the order 1, 2, 3. If several are missing, only the first one is
        // named in the exception.
        ViewStub viewStyle1 = (ViewStub) ViewFinder.findView(root, R.id.view_style1);
        if (viewStyle1 == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.view_style1);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        ViewStub viewStyle2 = (ViewStub) ViewFinder.findView(root, R.id.view_style2);
        if (viewStyle2 == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.view_style2);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        ViewStub viewStyle3 = (ViewStub) ViewFinder.findView(root, R.id.view_style3);
        if (viewStyle3 == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.view_style3);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // bind requires root to be a FrameLayout. Any other type throws ClassCastException here,
        // after all three stubs have been found.
        return new BookSignViewBinding((FrameLayout) root, viewStyle1, viewStyle2, viewStyle3);
    }
}
