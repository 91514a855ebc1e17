/*
 * Binds the menu_list_item layout: a LinearLayout root and one required AppCompatTextView, title.
 * inflate creates the tree and calls bind, which looks the title up below the root. If it is
 * absent, bind throws a NullPointerException naming the id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.R;

public final class MenuListItemBinding implements ViewBinding
{

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView title;

    private MenuListItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatTextView title)
    {
        this.rootView = rootView;
        this.title = title;
    }

    @NonNull
    public static MenuListItemBinding bind(@NonNull View rootView)
    {
        int id;
        missingId:
        {
            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null)
            {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout. Any other root type throws
            // ClassCastException here, after the title lookup has succeeded.
            return new MenuListItemBinding(((LinearLayout) rootView), title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MenuListItemBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the call returns the item's own root. When
     * attachToParent is true, the caller must supply a parent, and the root is then added to it.
     */
    @NonNull
    public static MenuListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        View root = inflater.inflate(com.evveza.fanti.R.layout.menu_list_item, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }
}
