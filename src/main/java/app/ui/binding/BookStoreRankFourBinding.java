/*
 * Gives typed access to the five children of the fragment_book_store_rkl_item_type_rank_four
 * layout under its RelativeLayout root. inflate creates the tree without attaching it, optionally
 * adds it to parent, and passes it to bind. bind resolves each child by id in field order, then
 * either builds the binding or throws for the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

public final class BookStoreRankFourBinding implements ViewBinding {
    
    private @NonNull final RelativeLayout rootView;  
    
    public final @NonNull LinearLayout bookCoverContainer;
    public final @NonNull FrameLayout itemSpecialContain;
    public final @NonNull ImageView coverImage;
    /**
     * The element with iv_tag must be a YYImageView; another class fails the generic lookup's
     * assignment with ClassCastException.
     */
    public final @NonNull YYImageView tagImage;
    public final @NonNull AppCompatTextView bookName;
    
    private BookStoreRankFourBinding(
             @NonNull RelativeLayout rootView,
             @NonNull LinearLayout bookCoverContainer,
             @NonNull FrameLayout itemSpecialContain,
             @NonNull ImageView coverImage,
             @NonNull YYImageView tagImage,
             @NonNull AppCompatTextView bookName
    ) {
        this.rootView = rootView;
        this.bookCoverContainer = bookCoverContainer;
        this.itemSpecialContain = itemSpecialContain;
        this.coverImage = coverImage;
        this.tagImage = tagImage;
        this.bookName = bookName;
    }

    @Override
    @NonNull public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull public static BookStoreRankFourBinding inflate(
           @NonNull LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    @NonNull public static BookStoreRankFourBinding inflate(
           @NonNull LayoutInflater inflater,
           @Nullable ViewGroup parent, 
           boolean attachToParent
    ) {
        // attachToRoot is false so that parent only supplies LayoutParams; attaching happens in
        // the branch below.
        @NonNull View view = inflater.inflate(
            R.layout.fragment_book_store_rkl_item_type_rank_four
               ,parent, false);
               
        // parent must be non-null here, since addView is called on it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull public static BookStoreRankFourBinding bind(
            @NonNull View rootView
    ) {
        // Each lookup records its id so a missing view can be reported by name.
        @IdRes int viewId;

// A null lookup breaks out of its labeled block to the throw, with viewId still set to the missing
// id. For example, if tv_book_name is absent after the first four lookups succeed, the exception
// names tv_book_name.
viewId = R.id.book_cover_container;
__continue1: {
@Nullable LinearLayout bookCoverContainer = ViewBindings.findChildViewById(rootView, viewId);
    if (bookCoverContainer == null) break __continue1;
viewId = R.id.item_special_contain;
__continue2: {
@Nullable FrameLayout itemSpecialContain = ViewBindings.findChildViewById(rootView, viewId);
    if (itemSpecialContain == null) break __continue2;
viewId = R.id.iv_cover;
__continue3: {
@Nullable ImageView coverImage = ViewBindings.findChildViewById(rootView, viewId);
    if (coverImage == null) break __continue3;
viewId = R.id.iv_tag;
__continue4: {
@Nullable YYImageView tagImage = ViewBindings.findChildViewById(rootView, viewId);
    if (tagImage == null) break __continue4;
viewId = R.id.tv_book_name;
__continue5: {
@Nullable AppCompatTextView bookName = ViewBindings.findChildViewById(rootView, viewId);
    if (bookName == null) break __continue5;
// success
return new BookStoreRankFourBinding((RelativeLayout) rootView
               ,bookCoverContainer,itemSpecialContain,coverImage,tagImage,bookName
        );
}
}
}
}
}

        // Reached only through a break; getResourceName expands the id into its full resource name
        // for the message.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
