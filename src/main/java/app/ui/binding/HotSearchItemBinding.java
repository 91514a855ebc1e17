/*
 * Binds the item_hot_search layout, resolving the display name text view and the style image by id
 * under a ConstraintLayout root. The static inflate methods produce that root and pass it to bind.
 * bind either finds both views and returns an instance or throws, so a caller never receives a
 * partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.fanti.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HotSearchItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView displayNameTv;
    @NonNull
    public final AppCompatImageView styleIv;

    private HotSearchItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView displayNameTv, @NonNull AppCompatImageView styleIv) {
        this.rootView = rootView;
        this.displayNameTv = displayNameTv;
        this.styleIv = styleIv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HotSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static HotSearchItemBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When called through inflate(LayoutInflater), the parent is null, so the root's layout_
        // attributes get no parent to resolve against and the root is never attached.
        View root = inflater.inflate(R.layout.item_hot_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HotSearchItemBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be reported by name.
        int id;
        // Two lookups in order: if display_name_tv is missing, style_iv is never searched for and
        // the message names display_name_tv.
        missingId: {
            id = R.id.display_name_tv;
            AppCompatTextView displayNameTv = ViewBindings.findChildViewById(rootView, R.id.display_name_tv);
            if (displayNameTv == null) {
                break missingId;
            }

            id = R.id.style_iv;
            AppCompatImageView styleIv = ViewBindings.findChildViewById(rootView, R.id.style_iv);
            if (styleIv == null) {
                break missingId;
            }

            // The cast assumes the inflated root is a ConstraintLayout. Any other root type throws
            // ClassCastException here, after both lookups have already succeeded.
            return new HotSearchItemBinding((ConstraintLayout) rootView, displayNameTv, 
            styleIv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
