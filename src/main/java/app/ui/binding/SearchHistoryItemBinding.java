/*
 * Binds the item_search_history layout: a ConstraintLayout root with one AppCompatTextView and one
 * AppCompatImageView child. Both inflate methods pass the inflated root to bind, which finds the
 * two children by id and returns a filled instance or throws naming whichever id was missing
 * first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class SearchHistoryItemBinding implements RootProvider {

    @NonNull
    private final ConstraintLayout root;
    
    @NonNull
    public final AppCompatTextView contentTv;
    
    @NonNull
    public final AppCompatImageView typeIv;
    
    private SearchHistoryItemBinding(
        @NonNull ConstraintLayout root,
        @NonNull AppCompatTextView contentTv,
        @NonNull AppCompatImageView typeIv
    ) {
        this.root = root;
        this.contentTv = contentTv;
        this.typeIv = typeIv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SearchHistoryItemBinding bind(@NonNull View rootView) {
        int id;
        
        // content_tv is checked before type_iv. If both are absent, only content_tv appears in the
        // exception, because the block is left at the first null.
        missingId: {
            id = R.id.content_tv;
            AppCompatTextView content_tv = (AppCompatTextView) ViewFinder.findView(rootView, R.id.content_tv);
            if (content_tv == null) {
                break missingId;
            }
            
            id = R.id.type_iv;
            AppCompatImageView type_iv = (AppCompatImageView) ViewFinder.findView(rootView, R.id.type_iv);
            if (type_iv == null) {
                break missingId;
            }
            
            // Reached only with both children found. The root cast throws ClassCastException if
            // the layout's top element is not a ConstraintLayout.
            return new SearchHistoryItemBinding((ConstraintLayout) rootView, content_tv, type_iv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }
    
    @NonNull
    public static SearchHistoryItemBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final int layoutRes = R.layout.item_search_history;
        // Not attaching during inflation keeps the return value the item root that bind expects.
        // The optional parent only supplies layout parameters and must be non-null if
        // attachToParent is true.
        View result = inflater.inflate(layoutRes, parent, false);
        if (attachToParent) {
            parent.addView(result);
        }
        return bind(result);
    }
}
