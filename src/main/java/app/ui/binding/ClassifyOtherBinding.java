/*
 * Binds the fragment_classify_other layout: a ConstraintLayout root holding an ImageView, a
 * SmartRefreshLayout and a RecyclerView. bind looks the three up in that order and builds the
 * holder only when all three exist; otherwise it throws with the first missing id. Both inflate
 * methods route through bind, so every instance has all three references set.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class ClassifyOtherBinding implements RootProvider {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView up;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView bookList;

    private ClassifyOtherBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView up,
            @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RecyclerView bookList
    ) {
        this.root = root;
        this.up = up;
        this.refreshLayout = refreshLayout;
        this.bookList = bookList;
    }

    @NonNull
    public static ClassifyOtherBinding bind(@NonNull View view) {
        // The lookup order is iv_up, refreshLayout, then rl_book_list. i is reassigned before each
        // lookup, so the throw below reports the view that failed. For example, it names
        // rl_book_list when only the list is absent.
        int i = R.id.iv_up;
        ImageView up = ViewFinder.findView(view, i);

        if (up != null) {
            i = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewFinder.findView(view, i);

            if (refreshLayout != null) {
                i = R.id.rl_book_list;
                RecyclerView bookList = ViewFinder.findView(view, i);

                if (bookList != null) {
                    // The root must be a ConstraintLayout or this cast throws.
                    return new ClassifyOtherBinding(
                            (ConstraintLayout) view,
                            up,
                            refreshLayout,
                            bookList
                    );
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ClassifyOtherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static ClassifyOtherBinding inflateAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // inflate passes a null parent and false, so the root gets no parent layout params and
        // stays unattached. inflateAttach with a non-null parent lets that parent build the
        // params.
        View root = inflater.inflate(R.layout.fragment_classify_other, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
