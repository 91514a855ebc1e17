/*
 * Binds a personal_matrix_cell_layout cell, a LinearLayout root with an icon image and a title
 * text. Both inflate methods end in bind, which finds the icon and then the title by id and builds
 * the binding, or throws a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class PersonalMatrixCellLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final AppCompatTextView titleText;

    private PersonalMatrixCellLayoutBinding(@NonNull LinearLayout rootView,
                                            @NonNull ImageView iconImage,
                                            @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PersonalMatrixCellLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the cell detached with no parent-derived layout params; the caller places
        // getRoot() itself.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static PersonalMatrixCellLayoutBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachedToParent) {
        // attachToRoot false so the cell's own root reaches bind; attaching, when requested, needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.personal_matrix_cell_layout, parent, false);
        if (attachedToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonalMatrixCellLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The id is stored before each lookup, so a break reports exactly the view that was
            // not found.
            id = R.id.person_matrix_cell_icon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.person_matrix_cell_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; another type throws ClassCastException.
            return new PersonalMatrixCellLayoutBinding((LinearLayout) rootView, iconImage,
                    titleText);
        }
        // E.g. with the icon present but person_matrix_cell_title absent, the message carries that
        // title id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
