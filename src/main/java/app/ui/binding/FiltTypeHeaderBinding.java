/*
 * Binds the module_filt_item_type_header layout, whose LinearLayout root holds one required
 * LinearLayout child, filtrationTypeHeaderLayout. inflate builds the tree and passes its root to
 * bind, which finds that child and only then constructs the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class FiltTypeHeaderBinding implements ViewBinding
{

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout filtrationTypeHeaderLayout;

    private FiltTypeHeaderBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout filtrationTypeHeaderLayout)
    {
        this.rootView = rootView;
        this.filtrationTypeHeaderLayout = filtrationTypeHeaderLayout;
    }

    /**
     * With a single lookup, the break is taken only when filtration_type_header_layout is absent
     * below the root, and the exception then names that id. The root itself is not searched, so a
     * root carrying the id does not satisfy the lookup. A root that is not a ViewGroup also fails
     * here.
     */
    @NonNull
    public static FiltTypeHeaderBinding bind(@NonNull View rootView)
    {
        int id;
        missingId:
        {
            id = R.id.filtration_type_header_layout;
            LinearLayout filtrationTypeHeaderLayout = ViewBindings.findChildViewById(rootView, id);
            if (filtrationTypeHeaderLayout == null)
            {
                break missingId;
            }

            return new FiltTypeHeaderBinding(((LinearLayout) rootView), filtrationTypeHeaderLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FiltTypeHeaderBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent. The root is added by hand after inflating with
     * attachToRoot false.
     */
    @NonNull
    public static FiltTypeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        View root = inflater.inflate(R.layout.module_filt_item_type_header, parent, false);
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
