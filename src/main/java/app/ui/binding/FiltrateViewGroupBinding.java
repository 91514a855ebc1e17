/*
 * Holds the RelativeLayout root of R.layout.search_filtrate_view_group and four views inside it:
 * two LinearLayouts and two YYBiTextView widgets stored in fields named reset and sure. Instances
 * come only from bind, which requires all four IDs and throws naming the first missing one. The
 * inflate overloads inflate the layout and then call bind on its root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.adreader.view.YYBiTextView;
import com.evveza.fanti.R;

public final class FiltrateViewGroupBinding implements RootProvider {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout filtrateViewGroup;

    @NonNull
    public final LinearLayout filtrateViewGroupBottom;

    @NonNull
    public final YYBiTextView filtrateViewGroupReset;

    @NonNull
    public final YYBiTextView filtrateViewGroupSure;

    /**
     * Parameter order matches both the field order and the argument order in bind.
     */
    private FiltrateViewGroupBinding(
            @NonNull RelativeLayout rootView,
            @NonNull LinearLayout filtrateViewGroup,
            @NonNull LinearLayout filtrateViewGroupBottom,
            @NonNull YYBiTextView filtrateViewGroupReset,
            @NonNull YYBiTextView filtrateViewGroupSure
    ) {
        this.rootView = rootView;
        this.filtrateViewGroup = filtrateViewGroup;
        this.filtrateViewGroupBottom = filtrateViewGroupBottom;
        this.filtrateViewGroupReset = filtrateViewGroupReset;
        this.filtrateViewGroupSure = filtrateViewGroupSure;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in field order, and each one is nested in the check before it. If
     * filtrate_view_group and filtrate_view_group_bottom exist but filtrate_view_group_reset does
     * not, id stays at R.id.filtrate_view_group_reset and the message names that view.
     * filtrate_view_group_sure is never searched for in that case.
     */
    @NonNull
    public static FiltrateViewGroupBinding bind(@NonNull View view) {
        int id = R.id.filtrate_view_group;
        LinearLayout filtrateViewGroup = ViewFinder.findView(view, R.id.filtrate_view_group);
        if (filtrateViewGroup != null) {
            id = R.id.filtrate_view_group_bottom;
            LinearLayout filtrateViewGroupBottom = ViewFinder.findView(view, R.id.filtrate_view_group_bottom);
            if (filtrateViewGroupBottom != null) {
                id = R.id.filtrate_view_group_reset;
                YYBiTextView filtrateViewGroupReset = ViewFinder.findView(view, R.id.filtrate_view_group_reset);
                if (filtrateViewGroupReset != null) {
                    id = R.id.filtrate_view_group_sure;
                    YYBiTextView filtrateViewGroupSure = ViewFinder.findView(view, R.id.filtrate_view_group_sure);
                    if (filtrateViewGroupSure != null) {
                        // view is cast to RelativeLayout only after all four lookups succeed, so a
                        // root of another type throws ClassCastException here.
                        return new FiltrateViewGroupBinding(
                                (RelativeLayout) view,
                                filtrateViewGroup,
                                filtrateViewGroupBottom,
                                filtrateViewGroupReset,
                                filtrateViewGroupSure
                        );
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FiltrateViewGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout_ attributes on the root element get no LayoutParams at
        // inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FiltrateViewGroupBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false, so the returned view is the layout's root rather than parent.
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.search_filtrate_view_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
