/*
 * Holds typed references to the views of the activity_login_new layout: a back ImageView, two
 * ShapeLinearLayout rows and a mask View under a FrameLayout root. Callers either pass an existing
 * tree to bind or use an inflate overload, which builds the tree from the layout and then hands it
 * to bind. bind resolves each child by id and throws a NullPointerException naming the first id it
 * cannot find, so every public field is non-null once an instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class ActivityLoginNewBinding implements RootProvider {
    @NonNull
    private final FrameLayout root;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ShapeLinearLayout llLoginFacebook;
    @NonNull
    public final ShapeLinearLayout llLoginGoogle;
    @NonNull
    public final View mainMask;

    private ActivityLoginNewBinding(@NonNull FrameLayout root, @NonNull ImageView ivBack,
            @NonNull ShapeLinearLayout llLoginFacebook, @NonNull ShapeLinearLayout llLoginGoogle,
            @NonNull View mainMask) {
        this.root = root;
        this.ivBack = ivBack;
        this.llLoginFacebook = llLoginFacebook;
        this.llLoginGoogle = llLoginGoogle;
        this.mainMask = mainMask;
    }

    @NonNull
    public static ActivityLoginNewBinding bind(@NonNull View view) {
        // id is overwritten before each lookup, so when a lookup returns null the throw below
        // names that very id; for example, if ivBack is found but llLoginFacebook is not, the
        // message names ll_login_facebook.
        int id = com.evveza.fanti.R.id.iv_back;
        ImageView ivBack = ViewFinder.findView(view, id);
        if (ivBack != null) {
            id = com.evveza.fanti.R.id.ll_login_facebook;
            ShapeLinearLayout llLoginFacebook = ViewFinder.findView(view, id);
            if (llLoginFacebook != null) {
                id = com.evveza.fanti.R.id.ll_login_google;
                ShapeLinearLayout llLoginGoogle = ViewFinder.findView(view, id);
                if (llLoginGoogle != null) {
                    id = com.evveza.fanti.R.id.main_mask;
                    View mainMask = ViewFinder.findView(view, id);
                    if (mainMask != null) {
                        // The cast requires the passed view itself to be a FrameLayout; any other
                        // root type fails here with a ClassCastException.
                        return new ActivityLoginNewBinding((FrameLayout) view, ivBack, llLoginFacebook, llLoginGoogle, mainMask);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.evveza.fanti.R.layout.activity_login_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() { return root; }
}
