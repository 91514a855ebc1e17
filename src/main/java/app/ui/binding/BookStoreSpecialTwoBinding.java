/*
 * Holds the two-slot special item layout: a LinearLayout root with left and right FrameLayout
 * containers and one ImageView for each side. The inflate overloads inflate the layout and pass
 * the root to bind, and bind can also be used on an existing root. bind resolves the four children
 * in order and throws a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

/**
 * Binding of {@code R.layout.fragment_book_store_item_type_special_two}. The public fields are named after its
 * {@code R.id} names.
 */
public final class BookStoreSpecialTwoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    /**
     * Filled from R.id.item_special_contain_left. The right container is filled from
     * R.id.item_special_contain_right, so the field names differ from the id names.
     */
    @NonNull
    public final FrameLayout itemSpecialContainerLeft;
    @NonNull
    public final FrameLayout itemSpecialContainerRight;
    @NonNull
    public final ImageView specialLeftPic;
    @NonNull
    public final ImageView specialRightPic;

    private BookStoreSpecialTwoBinding(@NonNull LinearLayout root, @NonNull FrameLayout itemSpecialContainerLeft, @NonNull FrameLayout itemSpecialContainerRight, @NonNull ImageView specialLeftPic, @NonNull ImageView specialRightPic) {
        this.root = root;
        this.itemSpecialContainerLeft = itemSpecialContainerLeft;
        this.itemSpecialContainerRight = itemSpecialContainerRight;
        this.specialLeftPic = specialLeftPic;
        this.specialRightPic = specialRightPic;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static BookStoreSpecialTwoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses no parent, so the root is returned detached and without parent-derived
        // LayoutParams.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static BookStoreSpecialTwoBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The inflater's own attach flag is always false, which returns the layout root instead of
        // the parent. Attaching, when requested, is done by addView and needs a non-null parent.
        View root = layoutInflater.inflate(R.layout.fragment_book_store_item_type_special_two, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookStoreSpecialTwoBinding bind(@NonNull View rootView) {
        // Each step stores its id before the lookup. If, say, special_left_pic is missing, id is
        // R.id.special_left_pic when control falls to the error below.
        int id;
        id = R.id.item_special_contain_left;
        FrameLayout itemSpecialContainerLeft = ViewBindings.findChildViewById(rootView, id);
        if (itemSpecialContainerLeft != null) {
            id = R.id.item_special_contain_right;
            FrameLayout itemSpecialContainerRight = ViewBindings.findChildViewById(rootView, id);
            if (itemSpecialContainerRight != null) {
                id = R.id.special_left_pic;
                ImageView specialLeftPic = ViewBindings.findChildViewById(rootView, id);
                if (specialLeftPic != null) {
                    id = R.id.special_right_pic;
                    ImageView specialRightPic = ViewBindings.findChildViewById(rootView, id);
                    if (specialRightPic != null) {
                        // The root is cast to LinearLayout. A root of another type throws
                        // ClassCastException here even though all four children were found.
                        return new BookStoreSpecialTwoBinding((LinearLayout) rootView, itemSpecialContainerLeft, itemSpecialContainerRight, specialLeftPic, specialRightPic);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
