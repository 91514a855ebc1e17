/*
 * Binds the activity_message_list layout: a ConstraintLayout root holding an ImageView found as
 * loading_img and a RecyclerView found as recycle_view. inflate builds the tree and delegates to
 * bind. bind checks the image first, then the list. It either returns a binding with both set or
 * throws a NullPointerException naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class MessageListBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView loadingImg;

    @NonNull
    public final RecyclerView recycleView;

    private MessageListBinding(@NonNull ConstraintLayout root, @NonNull ImageView loadingImg,
            @NonNull RecyclerView recycleView) {
        this.root = root;
        this.loadingImg = loadingImg;
        this.recycleView = recycleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MessageListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Any parent given here only supplies layout params. Attaching, when asked, is a separate
        // addView call that needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_message_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageListBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.loading_img;
            ImageView loadingImg = ViewFinder.findView(rootView, id);
            if (loadingImg == null) {
                break missingId;
            }

            id = R.id.recycle_view;
            RecyclerView recycleView = ViewFinder.findView(rootView, id);
            if (recycleView == null) {
                break missingId;
            }

            // Reached only after both lookups are non-null; the root cast throws
            // ClassCastException when the layout's top view is not a ConstraintLayout.
            return new MessageListBinding((ConstraintLayout) rootView, loadingImg, recycleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
