/*
 * Wraps the pay_result layout, whose root is a FrameLayout, and exposes only that root, since
 * there are no child views to look up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.fanti.R;

public final class PayResultBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    private PayResultBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PayResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PayResultBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching, when asked, happens next and needs a
        // non-null parent.
        @NonNull final View root = inflater.inflate(R.layout.pay_result, parent, false);
        if (attachToParent) { parent.addView(root); }
        return bind(root);
    }

    @NonNull
    public static PayResultBinding bind(@NonNull View root) {
        // The only check in bind: a null root throws NullPointerException with the message
        // rootView.
        if (root == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout throws ClassCastException.
        return new PayResultBinding((FrameLayout) root);
    }
}
