/*
 * Wraps the toast layout: a RelativeLayout root with one message text view inside. bind needs only
 * that message view. The root itself fills both rootView and toastContainer, so the two always
 * refer to the same object. The inflate overloads inflate the layout and pass its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.data.R;

public final class ToastViewBinding implements RootProvider {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatTextView message;

    /**
     * Not looked up by ID. bind assigns the root to it, so it always equals getRoot().
     */
    @NonNull
    public final RelativeLayout toastContainer;

    private ToastViewBinding(
            @NonNull RelativeLayout rootView,
            @NonNull AppCompatTextView message,
            @NonNull RelativeLayout toastContainer
    ) {
        this.rootView = rootView;
        this.message = message;
        this.toastContainer = toastContainer;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToastViewBinding bind(@NonNull View view) {
        // Both the message ID and R come from com.evveza.data, while the layout in inflate comes
        // from com.evveza.fanti.R. The ID has to exist in the layout that is inflated, or bind
        // throws here.
        int id = R.id.module_view_toast_message;
        AppCompatTextView message = ViewFinder.findView(view, R.id.module_view_toast_message);
        if (message != null) {
            // The cast happens only after the message view is found. A root that is not a
            // RelativeLayout then throws ClassCastException rather than the NullPointerException
            // below.
            RelativeLayout toastContainer = (RelativeLayout) view;
            return new ToastViewBinding(toastContainer, message, toastContainer);
        }
        // Only one lookup exists, so a failure here always names module_view_toast_message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ToastViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToastViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false, so the returned view is the toast root and not parent. A non-null
        // parent still supplies LayoutParams, and parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(com.evveza.fanti.R.layout.module_view_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
