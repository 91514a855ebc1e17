/*
 * Binds the fragment_upgrade_progress layout to five typed children under a FrameLayout root.
 * inflate creates the tree without attaching it, optionally adds it to parent, and hands it to
 * bind. bind resolves the children in field order, then either builds the binding or throws at the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class UpgradeProgressBinding implements ViewBinding {
    
    private @NonNull final FrameLayout rootView;  
    
    /**
     * Typed as plain View, so an element of any class with the night_mask id satisfies the lookup.
     */
    public final @NonNull View nightMask;
    public final @NonNull ProgressBar progressBar;
    public final @NonNull ImageView progressBarOverlayer;
    public final @NonNull ImageView progressRunner;
    public final @NonNull AppCompatTextView progressText;
    
    private UpgradeProgressBinding(
             @NonNull FrameLayout rootView,
             @NonNull View nightMask,
             @NonNull ProgressBar progressBar,
             @NonNull ImageView progressBarOverlayer,
             @NonNull ImageView progressRunner,
             @NonNull AppCompatTextView progressText
    ) {
        this.rootView = rootView;
        this.nightMask = nightMask;
        this.progressBar = progressBar;
        this.progressBarOverlayer = progressBarOverlayer;
        this.progressRunner = progressRunner;
        this.progressText = progressText;
    }

    @Override
    @NonNull public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull public static UpgradeProgressBinding inflate(
           @NonNull LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    @NonNull public static UpgradeProgressBinding inflate(
           @NonNull LayoutInflater inflater,
           @Nullable ViewGroup parent, 
           boolean attachToParent
    ) {
        // attachToRoot is false so that parent only supplies LayoutParams; attachment is handled
        // below.
        @NonNull View view = inflater.inflate(
            R.layout.fragment_upgrade_progress
               ,parent, false);
               
        // parent must be non-null here, since addView is called on it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull public static UpgradeProgressBinding bind(
            @NonNull View rootView
    ) {
        // Each lookup records its id so a missing view can be reported by name.
        @IdRes int viewId;

// Each lookup breaks out of its labeled block on null, and control falls through to the throw. For
// example, if night_mask, progress_bar and progress_bar_overlayer are found but progress_runner is
// not, viewId holds progress_runner's id and the exception names it.
viewId = R.id.night_mask;
__continue1: {
@Nullable View nightMask = ViewBindings.findChildViewById(rootView, viewId);
    if (nightMask == null) break __continue1;
// This id is read from another library's R class, so the layout's ProgressBar must carry that id
// to be found.
viewId = com.facebook.R.id.progress_bar;
__continue2: {
@Nullable ProgressBar progressBar = ViewBindings.findChildViewById(rootView, viewId);
    if (progressBar == null) break __continue2;
viewId = R.id.progress_bar_overlayer;
__continue3: {
@Nullable ImageView progressBarOverlayer = ViewBindings.findChildViewById(rootView, viewId);
    if (progressBarOverlayer == null) break __continue3;
viewId = R.id.progress_runner;
__continue4: {
@Nullable ImageView progressRunner = ViewBindings.findChildViewById(rootView, viewId);
    if (progressRunner == null) break __continue4;
viewId = R.id.tv_progress;
__continue5: {
@Nullable AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, viewId);
    if (progressText == null) break __continue5;
// success
return new UpgradeProgressBinding((FrameLayout) rootView
               ,nightMask,progressBar,progressBarOverlayer,progressRunner,progressText
        );
}
}
}
}
}

        // Reached only through a break; getResourceName expands the id into its package:type/entry
        // name.
        String resourceName = rootView.getResources().getResourceName(viewId);
        // Throwing here keeps every public field non-null, because no binding is built with a
        // missing child.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
