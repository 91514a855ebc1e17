/*
 * Wraps the fragment_book_store_item_type_block_fill layout, which exposes no child views, so the
 * binding holds only its FrameLayout root. inflate creates the tree, optionally adds it to parent,
 * and passes it to bind, which checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.fanti.R;

public final class BookStoreBlockFillBinding2 implements ViewBinding {
    
    private @NonNull final FrameLayout rootView;  
    
    
    private BookStoreBlockFillBinding2(
             @NonNull FrameLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    @NonNull public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull public static BookStoreBlockFillBinding2 inflate(
           @NonNull LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    @NonNull public static BookStoreBlockFillBinding2 inflate(
           @NonNull LayoutInflater inflater,
           @Nullable ViewGroup parent, 
           boolean attachToParent
    ) {
        @NonNull View view = inflater.inflate(
            R.layout.fragment_book_store_item_type_block_fill
               ,parent, false);
               
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull public static BookStoreBlockFillBinding2 bind(
            @NonNull View rootView
    ) {
        // With no child lookups to fail first, this explicit check is the only guard; a null root
        // throws with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout's root element must be a FrameLayout; any other type throws
        // ClassCastException here.
        return new BookStoreBlockFillBinding2(
             (FrameLayout) rootView
        );
    }
}
