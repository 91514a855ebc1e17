/*
 * Binds the module_view_holder_book_shelf_section_header1 layout, a FrameLayout root holding a
 * section image and a right-hand "more" text. bind looks up those two by id in that order. It
 * either returns a binding with both or throws a NullPointerException naming the first id it could
 * not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class ModuleViewHolderBookShelfSectionHeader1Binding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView sectionImage;

    @NonNull
    public final AppCompatTextView rightMoreText;

    private ModuleViewHolderBookShelfSectionHeader1Binding(@NonNull FrameLayout rootView,
                                                           @NonNull ImageView sectionImage,
                                                           @NonNull AppCompatTextView rightMoreText) {
        this.rootView = rootView;
        this.sectionImage = sectionImage;
        this.rightMoreText = rightMoreText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleViewHolderBookShelfSectionHeader1Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root stays detached and its XML layout_ attributes are not
        // applied.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static ModuleViewHolderBookShelfSectionHeader1Binding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachedToParent) {
        // attachToRoot false returns the header's own root for bind; when attachedToParent is true
        // it is added by hand, and parent must then be non-null.
        View root = inflater.inflate(R.layout.module_view_holder_book_shelf_section_header1, parent, false);
        if (attachedToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleViewHolderBookShelfSectionHeader1Binding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Set before each search so the error path knows which id failed.
            id = R.id.book_shelf_section_img;
            ImageView sectionImage = ViewBindings.findChildViewById(rootView, id);
            if (sectionImage == null) {
                break missingId;
            }

            id = R.id.book_shelf_section_right_more;
            AppCompatTextView rightMoreText = ViewBindings.findChildViewById(rootView, id);
            if (rightMoreText == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root, else ClassCastException.
            return new ModuleViewHolderBookShelfSectionHeader1Binding((FrameLayout) rootView,
                    sectionImage, rightMoreText);
        }
        // If the image exists but book_shelf_section_right_more does not, id still holds that id,
        // and getResourceName puts its full name into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
