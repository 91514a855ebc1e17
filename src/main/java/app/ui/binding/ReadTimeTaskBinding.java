/*
 * Binds the read_time_task layout, whose ConstraintLayout root is exposed twice: through getRoot()
 * and through the public layout field. bind casts the root first, then finds an image, a
 * RecyclerView and two text views by id and builds the instance from them. The inflate methods
 * only produce that root. Any failure throws, so a returned binding has all of its fields set.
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
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.fanti.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReadTimeTaskBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final ImageView lookImg;
    @NonNull
    public final RecyclerView lookRecycler;
    @NonNull
    public final AppCompatTextView lookTv;
    @NonNull
    public final AppCompatTextView titleTv;

    private ReadTimeTaskBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout, @NonNull ImageView lookImg, @NonNull RecyclerView lookRecycler, @NonNull AppCompatTextView lookTv, @NonNull AppCompatTextView titleTv) {
        this.rootView = rootView;
        this.layout = layout;
        this.lookImg = lookImg;
        this.lookRecycler = lookRecycler;
        this.lookTv = lookTv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadTimeTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ReadTimeTaskBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params. attachToParent true needs a non-null
        // parent, since attaching happens through addView below.
        View root = inflater.inflate(R.layout.read_time_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadTimeTaskBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be reported by name.
        int id;
        missingId: {
            // The cast comes before any lookup, so a root of another type fails with
            // ClassCastException before any id is checked. In the other bindings here, the root
            // cast runs last.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.read_time_task_look_img;
            ImageView lookImg = ViewBindings.findChildViewById(rootView, R.id.read_time_task_look_img);
            if (lookImg == null) {
                break missingId;
            }

            id = R.id.read_time_task_look_recycler;
            RecyclerView lookRecycler = ViewBindings.findChildViewById(rootView, R.id.read_time_task_look_recycler);
            if (lookRecycler == null) {
                break missingId;
            }

            id = R.id.read_time_task_look_tv;
            AppCompatTextView lookTv = ViewBindings.findChildViewById(rootView, R.id.read_time_task_look_tv);
            if (lookTv == null) {
                break missingId;
            }

            // Last of four ordered lookups. With only read_time_task_title missing, three lookups
            // succeed and the message names read_time_task_title.
            id = R.id.read_time_task_title;
            AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, R.id.read_time_task_title);
            if (titleTv == null) {
                break missingId;
            }

            // layout is passed for both rootView and layout, so getRoot() and the layout field
            // return the same instance. No separate child lookup backs the layout field.
            return new ReadTimeTaskBinding(layout, layout, lookImg, lookRecycler, lookTv, 
            titleTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
