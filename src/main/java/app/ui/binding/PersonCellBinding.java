/*
 * Binds the person_cell_layout layout, whose ConstraintLayout root holds two text views and one
 * image, all required. inflate creates the tree and passes its root to bind. bind finds the three
 * children in order (description, spot, title) and only then constructs the instance, so every
 * field is non-null once an instance exists.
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

public final class PersonCellBinding implements ViewBinding
{

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView listCustomCellDes;

    @NonNull
    public final ImageView listCustomCellSpot;

    @NonNull
    public final AppCompatTextView listCustomCellTitle;

    private PersonCellBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView listCustomCellDes,
            @NonNull ImageView listCustomCellSpot,
            @NonNull AppCompatTextView listCustomCellTitle)
    {
        this.rootView = rootView;
        this.listCustomCellDes = listCustomCellDes;
        this.listCustomCellSpot = listCustomCellSpot;
        this.listCustomCellTitle = listCustomCellTitle;
    }

    /**
     * The labelled block lets any failed lookup break straight to the throw, with id still holding
     * the missing view's id. For example, if list_custom_cell_spot is absent, list_custom_cell_des
     * has been found and list_custom_cell_title is never checked. The message then names
     * list_custom_cell_spot.
     */
    @NonNull
    public static PersonCellBinding bind(@NonNull View rootView)
    {
        int id;
        missingId:
        {
            id = R.id.list_custom_cell_des;
            AppCompatTextView listCustomCellDes = ViewBindings.findChildViewById(rootView, id);
            if (listCustomCellDes == null)
            {
                break missingId;
            }

            id = R.id.list_custom_cell_spot;
            ImageView listCustomCellSpot = ViewBindings.findChildViewById(rootView, id);
            if (listCustomCellSpot == null)
            {
                break missingId;
            }

            id = R.id.list_custom_cell_title;
            AppCompatTextView listCustomCellTitle = ViewBindings.findChildViewById(rootView, id);
            if (listCustomCellTitle == null)
            {
                break missingId;
            }

            // The root must be a ConstraintLayout. Any other root type throws ClassCastException
            // here, after all three lookups succeeded.
            return new PersonCellBinding(((ConstraintLayout) rootView), listCustomCellDes,
                    listCustomCellSpot, listCustomCellTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PersonCellBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches directly, so the returned root is the cell itself. With
     * attachToParent true, a non-null parent is required, and the cell is added to it before
     * binding.
     */
    @NonNull
    public static PersonCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        View root = inflater.inflate(R.layout.person_cell_layout, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return rootView;
    }
}
