/*
 * Binds the layout_ts_bs_three_layout layout, whose only required child is a TSThreeBooksView,
 * under a ConstraintLayout root. inflate builds the tree and optionally attaches it to parent.
 * bind then looks up the single child and either builds the binding or throws an exception naming
 * the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.ui.main.widget.BookStoreTSViews.TSThreeBooksView;
import com.evveza.fanti.R;

public final class TsBsThreeLayoutBinding implements ViewBinding {
    
    private @NonNull final ConstraintLayout rootView;  
    
    public final @NonNull TSThreeBooksView threeBooksView;
    
    private TsBsThreeLayoutBinding(
             @NonNull ConstraintLayout rootView,
             @NonNull TSThreeBooksView threeBooksView
    ) {
        this.rootView = rootView;
        this.threeBooksView = threeBooksView;
    }

    @Override
    @NonNull public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull public static TsBsThreeLayoutBinding inflate(
           @NonNull LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    @NonNull public static TsBsThreeLayoutBinding inflate(
           @NonNull LayoutInflater inflater,
           @Nullable ViewGroup parent, 
           boolean attachToParent
    ) {
        @NonNull View view = inflater.inflate(
            R.layout.layout_ts_bs_three_layout
               ,parent, false);
               
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull public static TsBsThreeLayoutBinding bind(
            @NonNull View rootView
    ) {
        // Declared outside the labeled block so the throw can still read the id after the block is
        // left.
        @IdRes int viewId;

// A null result breaks out to the throw. A view with this id but of another class fails the
// generic assignment with ClassCastException instead.
viewId = R.id.bs_ts_three_view_id;
__continue1: {
@Nullable TSThreeBooksView threeBooksView = ViewBindings.findChildViewById(rootView, viewId);
    if (threeBooksView == null) break __continue1;
// success
return new TsBsThreeLayoutBinding((ConstraintLayout) rootView
               ,threeBooksView
        );
}

        // Reached only when the child is missing; getResourceName turns the id into its full
        // resource name for the message.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
