/*
 * Binds the module_view_holder_classify_title layout, whose layout name differs from the class
 * name, to a ConstraintLayout root with a background View, left and right images and a title text
 * view. Both inflate overloads end in bind, which looks up the four children by id in a fixed
 * order. A missing child stops the lookups and raises a NullPointerException naming its id, so a
 * returned binding always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class ModuleClassifyTitleBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final View bgV;
    @NonNull
    public final ImageView classifyItemLeftImg;
    @NonNull
    public final ImageView classifyItemRightImg;
    @NonNull
    public final AppCompatTextView classifyItemTitle;

    private ModuleClassifyTitleBinding(@NonNull ConstraintLayout root, @NonNull View bgV,
            @NonNull ImageView classifyItemLeftImg,
            @NonNull ImageView classifyItemRightImg,
            @NonNull AppCompatTextView classifyItemTitle) {
        this.root = root;
        this.bgV = bgV;
        this.classifyItemLeftImg = classifyItemLeftImg;
        this.classifyItemRightImg = classifyItemRightImg;
        this.classifyItemTitle = classifyItemTitle;
    }

    @NonNull
    public static ModuleClassifyTitleBinding bind(@NonNull View view) {
        // The lookups are nested: each later child is fetched only after the previous one was
        // found, and id tracks the one currently being tried.
        int id = com.evveza.fanti.R.id.bg_v;
        View bgV = ViewFinder.findView(view, id);
        if (bgV != null) {
            id = com.evveza.fanti.R.id.classify_item_left_img;
            ImageView classifyItemLeftImg = ViewFinder.findView(view, id);
            if (classifyItemLeftImg != null) {
                id = com.evveza.fanti.R.id.classify_item_right_img;
                ImageView classifyItemRightImg = ViewFinder.findView(view, id);
                if (classifyItemRightImg != null) {
                    id = com.evveza.fanti.R.id.classify_item_title;
                    AppCompatTextView classifyItemTitle = ViewFinder.findView(view, id);
                    if (classifyItemTitle != null) {
                        // Only reached with all four children present; the cast makes the root's
                        // layout type, ConstraintLayout, a precondition of bind.
                        return new ModuleClassifyTitleBinding((ConstraintLayout) view, bgV, classifyItemLeftImg, classifyItemRightImg, classifyItemTitle);
                    }
                }
            }
        }
        // If classify_item_right_img is missing, for instance, id still holds that value and the
        // thrown message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ModuleClassifyTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModuleClassifyTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is built with parent only for layout params and is attached solely by the
        // addView below, so attachToParent set to true with a null parent is not allowed.
        View root = inflater.inflate(com.evveza.fanti.R.layout.module_view_holder_classify_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() { return root; }
}
