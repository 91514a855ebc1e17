/*
 * Binds module_activity_book_classify, a FrameLayout root holding a back image, a view typed only
 * as View, and an inner FrameLayout. bind checks the three ids in order: back, then mask, then
 * inner root. It throws a NullPointerException naming the first one that is missing. Otherwise it
 * returns a binding whose final fields keep those views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class ModuleActivityBookClassifyBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final View maskView;

    /**
     * Found by id under the root; getRoot() returns rootView, not this field.
     */
    @NonNull
    public final FrameLayout rootLayout;

    private ModuleActivityBookClassifyBinding(@NonNull FrameLayout rootView,
                                              @NonNull AppCompatImageView backImage,
                                              @NonNull View maskView,
                                              @NonNull FrameLayout rootLayout) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.maskView = maskView;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleActivityBookClassifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static ModuleActivityBookClassifyBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachedToParent) {
        // The parent is used only for layout params; attachToRoot false keeps the returned view as
        // this layout's root, and attaching then needs a non-null parent.
        View root = inflater.inflate(R.layout.module_activity_book_classify, parent, false);
        if (attachedToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleActivityBookClassifyBinding bind(@NonNull View rootView) {
        // Each lookup writes its id here first, so after a break it names the first missing view.
        int id;
        missingId:
        {
            id = R.id.book_classify_back;
            AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.book_classify_mask;
            // Typed as View, so any view class is accepted for this id; only absence can fail this
            // step.
            View maskView = ViewBindings.findChildViewById(rootView, id);
            if (maskView == null) {
                break missingId;
            }

            id = R.id.book_classify_root;
            // The lookup is generic, so a view of another class under this id fails the assignment
            // with ClassCastException rather than taking the break.
            FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            return new ModuleActivityBookClassifyBinding((FrameLayout) rootView, backImage,
                    maskView, rootLayout);
        }
        // E.g. if book_classify_back and book_classify_mask are found but book_classify_root is
        // not, id is book_classify_root here, and its full resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
