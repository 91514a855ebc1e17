/*
 * Binds the view_book_screen_sign layout: two header images, a button, a content image and two
 * text views under a ConstraintLayout root. inflate and inflateWithAttach inflate the layout and
 * pass the root to bind. bind resolves the six child IDs in order and throws a
 * NullPointerException naming the first missing one. The root itself is also exposed as
 * rootContainer, so those two fields refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class BookScreenSignBinding implements RootProvider {

    /**
     * Private and returned by getRoot; it is the same instance as rootContainer.
     */
    @NonNull private final ConstraintLayout root;

    @NonNull public final ImageView headBgImage;

    @NonNull public final ImageView headImage;

    /**
     * Typed as AppCompatButton, so the view under img_btn must be a button despite its name, or
     * the cast in bind throws.
     */
    @NonNull public final AppCompatButton imageButton;

    @NonNull public final ImageView contentImage;

    /**
     * Not looked up by ID: bind fills it with the root view cast to ConstraintLayout, so changes
     * made through it affect the root.
     */
    @NonNull public final ConstraintLayout rootContainer;

    @NonNull public final AppCompatTextView contentText1;

    @NonNull public final AppCompatTextView contentText2;

    private BookScreenSignBinding(
                                   @NonNull ConstraintLayout root,
                                   @NonNull ImageView headBgImage,
                                   @NonNull ImageView headImage,
                                   @NonNull AppCompatButton imageButton,
                                   @NonNull ImageView contentImage,
                                   @NonNull ConstraintLayout rootContainer,
                                   @NonNull AppCompatTextView contentText1,
                                   @NonNull AppCompatTextView contentText2) {
        this.root = root;
        this.headBgImage = headBgImage;
        this.headImage = headImage;
        this.imageButton = imageButton;
        this.contentImage = contentImage;
        this.rootContainer = rootContainer;
        this.contentText1 = contentText1;
        this.contentText2 = contentText2;
    }

    @Override
    @NonNull public ConstraintLayout getRoot() {
        return root;
    }


    @NonNull public static BookScreenSignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithAttach(inflater, null, false);
    }

    @NonNull public static BookScreenSignBinding inflateWithAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches by hand below; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.view_book_screen_sign, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull public static BookScreenSignBinding bind(@NonNull View root) {
        // Holds the ID of the current lookup so the error message can name whichever view was
        // absent.
        int id;
        // Any null lookup breaks out of this labeled block to the throw below; only a complete
        // pass returns a binding.
        missingId: {
            id = R.id.image_head_bg;
            ImageView headBgImage = (ImageView) ViewFinder.findView(root, R.id.image_head_bg);
            if (headBgImage == null) {
                break missingId;
            }

            id = R.id.image_head_img;
            ImageView headImage = (ImageView) ViewFinder.findView(root, R.id.image_head_img);
            if (headImage == null) {
                break missingId;
            }

            id = R.id.img_btn;
            AppCompatButton imageButton = (AppCompatButton) ViewFinder.findView(root, R.id.img_btn);
            if (imageButton == null) {
                break missingId;
            }

            id = R.id.img_content;
            ImageView contentImage = (ImageView) ViewFinder.findView(root, R.id.img_content);
            if (contentImage == null) {
                break missingId;
            }

            // Cast of the root, with no lookup and no update to id; a root that is not a
            // ConstraintLayout throws ClassCastException here, before the two text views are
            // checked.
            ConstraintLayout rootContainer = (ConstraintLayout) root;

            id = R.id.tv_content1;
            AppCompatTextView contentText1 = (AppCompatTextView) ViewFinder.findView(root, R.id.tv_content1);
            if (contentText1 == null) {
                break missingId;
            }

            id = R.id.tv_content2;
            AppCompatTextView contentText2 = (AppCompatTextView) ViewFinder.findView(root, R.id.tv_content2);
            if (contentText2 == null) {
                break missingId;
            }

            // The root is cast again and passed both as root and as rootContainer.
            return new BookScreenSignBinding((ConstraintLayout) root, headBgImage, headImage, imageButton, contentImage, rootContainer, contentText1, contentText2);
        }
        // For example, if tv_content2 is missing, id still holds R.id.tv_content2 and the message
        // carries that resource name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
