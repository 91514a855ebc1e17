/*
 * Binds the normal matrix item layout: a ConstraintLayout root with one image and one title text
 * view. inflate creates module_matrix_item_type_normal and hands it to bind. bind looks up the two
 * children in order and throws on the first one missing, so a returned binding never holds null
 * views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class MatrixItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView matrixItemImage;

    @NonNull
    public final AppCompatTextView matrixItemTitle;

    private MatrixItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView matrixItemImage,
            @NonNull AppCompatTextView matrixItemTitle) {
        this.root = root;
        this.matrixItemImage = matrixItemImage;
        this.matrixItemTitle = matrixItemTitle;
    }

    @NonNull
    public static MatrixItemBinding bind(@NonNull View view) {
        // ids is set to the ID about to be searched. If the image is missing, the message names
        // matrix_item_img. If only the title is missing, it names matrix_item_title.
        int ids = R.id.matrix_item_img;
        ImageView matrixItemImage = ViewBindings.findChildViewById(view, R.id.matrix_item_img);
        if (matrixItemImage != null) {
            ids = R.id.matrix_item_title;
            AppCompatTextView matrixItemTitle = ViewBindings.findChildViewById(view, R.id.matrix_item_title);
            if (matrixItemTitle != null) {
                return new MatrixItemBinding((ConstraintLayout) view, matrixItemImage, matrixItemTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids)));
    }

    @NonNull
    public static MatrixItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MatrixItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflated without attaching, so the returned view is the item root itself. Attaching,
        // when asked for, happens next.
        View root = inflater.inflate(R.layout.module_matrix_item_type_normal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
