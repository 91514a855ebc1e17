/*
 * Binds the one text view of the classify label item layout, whose root is a ConstraintLayout.
 * bind finds label_tv under the root and throws a NullPointerException with that id's resource
 * name if it is absent; inflate and inflateWithAttach build item_classify_label and pass its root
 * to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class ItemClassifyLabelBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView labelTv;

    private ItemClassifyLabelBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView labelTv
    ) {
        this.rootView = rootView;
        this.labelTv = labelTv;

    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a single lookup, label_tv is the only id this method can report. A root other than a
     * ConstraintLayout fails the cast at the constructor call.
     */
    @NonNull
    public static ItemClassifyLabelBinding bind(@NonNull View rootView) {
        int id;
        // Leaves the block with the id of the first view that is not found.
        missingId:
        {
            id = R.id.label_tv;
            AppCompatTextView labelTv = (AppCompatTextView)ViewFinder.findView(rootView, id);
            if (labelTv == null) {
                break missingId;
            }

            return new ItemClassifyLabelBinding((ConstraintLayout) rootView, labelTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemClassifyLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithAttach(inflater, null, false);
    }

    @NonNull
    public static ItemClassifyLabelBinding inflateWithAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The root is created detached so that it is added to parent only through addView, and
        // only once.
        View root = inflater.inflate(R.layout.item_classify_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
