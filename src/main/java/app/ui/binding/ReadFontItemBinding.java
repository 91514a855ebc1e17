/*
 * Binds the item_read_font layout to seven typed fields under a ConstraintLayout root; one of
 * them, itemRoot, is the root itself. inflate builds the tree and optionally attaches it to
 * parent. bind then resolves the children in field order and either returns the binding or throws
 * for the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

public final class ReadFontItemBinding implements ViewBinding {
    
    private @NonNull final ConstraintLayout rootView;  
    
    /**
     * The element with item_name_img must be a YYImageView; another class fails the generic
     * lookup's assignment with ClassCastException.
     */
    public final @NonNull YYImageView itemNameImage;
    public final @NonNull AppCompatTextView itemNumText;
    public final @NonNull ProgressBar progressBar;
    public final @NonNull ImageView selectedImage;
    /**
     * Not a child lookup: bind assigns the root cast to ConstraintLayout, so itemRoot and
     * getRoot() return the same object.
     */
    public final @NonNull ConstraintLayout itemRoot;
    public final @NonNull AppCompatTextView itemStateText;
    public final @NonNull View line;
    
    private ReadFontItemBinding(
             @NonNull ConstraintLayout rootView,
             @NonNull YYImageView itemNameImage,
             @NonNull AppCompatTextView itemNumText,
             @NonNull ProgressBar progressBar,
             @NonNull ImageView selectedImage,
             @NonNull ConstraintLayout itemRoot,
             @NonNull AppCompatTextView itemStateText,
             @NonNull View line
    ) {
        this.rootView = rootView;
        this.itemNameImage = itemNameImage;
        this.itemNumText = itemNumText;
        this.progressBar = progressBar;
        this.selectedImage = selectedImage;
        this.itemRoot = itemRoot;
        this.itemStateText = itemStateText;
        this.line = line;
    }

    @Override
    @NonNull public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull public static ReadFontItemBinding inflate(
           @NonNull LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    @NonNull public static ReadFontItemBinding inflate(
           @NonNull LayoutInflater inflater,
           @Nullable ViewGroup parent, 
           boolean attachToParent
    ) {
        // attachToRoot is false so that parent only supplies LayoutParams; attaching is done
        // below.
        @NonNull View view = inflater.inflate(
            R.layout.item_read_font
               ,parent, false);
               
        // parent must be non-null here.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull public static ReadFontItemBinding bind(
            @NonNull View rootView
    ) {
        // Each lookup records its id so a missing view can be reported by name.
        @IdRes int viewId;

// A null lookup breaks out of its labeled block, and control falls through the enclosing blocks to
// the throw with viewId naming the missing child.
viewId = R.id.item_name_img;
__continue1: {
@Nullable YYImageView itemNameImage = ViewBindings.findChildViewById(rootView, viewId);
    if (itemNameImage == null) break __continue1;
viewId = R.id.item_num_tv;
__continue2: {
@Nullable AppCompatTextView itemNumText = ViewBindings.findChildViewById(rootView, viewId);
    if (itemNumText == null) break __continue2;
viewId = R.id.item_progressbar;
__continue3: {
@Nullable ProgressBar progressBar = ViewBindings.findChildViewById(rootView, viewId);
    if (progressBar == null) break __continue3;
viewId = R.id.item_selected_img;
__continue4: {
@Nullable ImageView selectedImage = ViewBindings.findChildViewById(rootView, viewId);
    if (selectedImage == null) break __continue4;
// The root is cast rather than looked up, so this step cannot fail on a missing id. A root of
// another type throws ClassCastException before the remaining lookups run.
@NonNull ConstraintLayout itemRoot = (ConstraintLayout) rootView;
    
    // item_state_tv has no labeled block of its own. Its break targets __continue4, which leaves
    // by the same path to the throw with viewId already set to item_state_tv, so the message still
    // names the right id.
    viewId = R.id.item_state_tv;
@Nullable AppCompatTextView itemStateText = ViewBindings.findChildViewById(rootView, viewId);
    if (itemStateText == null) break __continue4;
// This id comes from another library's R class, so the layout's divider view must use that id for
// the lookup to find it.
viewId = com.hjq.shape.R.id.line;
__continue5: {
@Nullable View line = ViewBindings.findChildViewById(rootView, viewId);
    if (line == null) break __continue5;
// success
return new ReadFontItemBinding((ConstraintLayout) rootView
               ,itemNameImage,itemNumText,progressBar,selectedImage,itemRoot,itemStateText,line
        );
}
}
}
}
}

        // Reached only through a break; getResourceName expands the recorded id into its resource
        // name.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
