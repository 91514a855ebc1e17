/*
 * Gives typed access to the activity_book_off_shelf layout. Its only bound view is its
 * ConstraintLayout root, which getRoot returns and which is also exposed as the space field. The
 * inflate overloads create the view and end in bind, and bind can also wrap a view that was
 * inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.fanti.R;

//activity_book_off_shelf布局
public final class ActivityBookOffShelfBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout space;

    private ActivityBookOffShelfBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout space) {
        this.rootView = rootView;
        this.space = space;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBookOffShelfBinding bind(@NonNull View rootView) {
        // Nullness annotations are not enforced at run time, so a null root is rejected here with
        // an exception naming the parameter. A non-null root of another class fails the cast on
        // the next line with a ClassCastException.
        if (rootView != null) {
            ConstraintLayout space = (ConstraintLayout) rootView;
            return new ActivityBookOffShelfBinding(space, space);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ActivityBookOffShelfBinding inflate(@NonNull LayoutInflater inflate) {
        return inflate(inflate, null, false);
    }

    @NonNull
    public static ActivityBookOffShelfBinding inflate(@NonNull LayoutInflater inflate, @Nullable ViewGroup inflateParent, boolean attachToParent) {
        View inflateView = inflate.inflate(R.layout.activity_book_off_shelf, inflateParent, false);
        if (attachToParent) {
            inflateParent.addView(inflateView);
        }
        return bind(inflateView);
    }
}
