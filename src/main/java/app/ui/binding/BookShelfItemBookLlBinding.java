/*
 * Holds typed references to the nine child views of the fragment_book_shelf_item_book_ll layout
 * and to its YYConstraintLayout root, so callers read fields instead of repeating lookups. Both
 * inflate paths end in bind. bind looks up each child through ViewFinder in a fixed order and
 * either builds the instance or throws, naming the first id it could not find. After construction
 * the object only points at the views and never changes them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.adreader.view.YYConstraintLayout;
import com.evveza.fanti.R;

/**
 * Instances come only from bind, because the constructor is private. By then every public field is
 * non-null, since bind refuses to construct when any lookup returns null.
 */
public final class BookShelfItemBookLlBinding implements RootProvider {

    @NonNull
    private final YYConstraintLayout root;
    
    @NonNull
    public final ImageView bookCheck;
    
    @NonNull
    public final ImageView bookDesPoint1;
    
    @NonNull
    public final AppCompatTextView bookName;
    
    @NonNull
    public final AppCompatTextView bookState;
    
    @NonNull
    public final AppCompatTextView bottomLabelTv;
    
    @NonNull
    public final AppCompatTextView itemBookScore;
    
    @NonNull
    public final AppCompatTextView itemBookState;
    
    @NonNull
    public final AppCompatTextView itemBookType;
    
    @NonNull
    public final ImageView ivCover;
    
    /**
     * The parameter order must match the call in bind. Six of the nine children share the
     * AppCompatTextView type, so a swapped argument would still compile and quietly bind the wrong
     * view.
     */
    private BookShelfItemBookLlBinding(
        @NonNull YYConstraintLayout root,
        @NonNull ImageView bookCheck,
        @NonNull ImageView bookDesPoint1,
        @NonNull AppCompatTextView bookName,
        @NonNull AppCompatTextView bookState,
        @NonNull AppCompatTextView bottomLabelTv,
        @NonNull AppCompatTextView itemBookScore,
        @NonNull AppCompatTextView itemBookState,
        @NonNull AppCompatTextView itemBookType,
        @NonNull ImageView ivCover
    ) {
        this.root = root;
        this.bookCheck = bookCheck;
        this.bookDesPoint1 = bookDesPoint1;
        this.bookName = bookName;
        this.bookState = bookState;
        this.bottomLabelTv = bottomLabelTv;
        this.itemBookScore = itemBookScore;
        this.itemBookState = itemBookState;
        this.itemBookType = itemBookType;
        this.ivCover = ivCover;
    }

    @Override
    @NonNull
    public YYConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static BookShelfItemBookLlBinding bind(@NonNull View rootView) {
        // Set before each lookup, so when the block is left early it holds the id that was missing
        // rather than the last one found.
        int id;
        
        // A break out of this labeled block skips the return and falls through to the throw below.
        // Lookups stop at the first null, so with book_name and iv_cover both absent only
        // book_name is reported.
        missingId: {
            id = R.id.book_check;
            ImageView book_check = (ImageView) ViewFinder.findView(rootView, R.id.book_check);
            if (book_check == null) {
                break missingId;
            }
            
            id = R.id.book_des_point1;
            ImageView book_des_point1 = (ImageView) ViewFinder.findView(rootView, R.id.book_des_point1);
            if (book_des_point1 == null) {
                break missingId;
            }
            
            id = R.id.book_name;
            AppCompatTextView book_name = (AppCompatTextView) ViewFinder.findView(rootView, R.id.book_name);
            if (book_name == null) {
                break missingId;
            }
            
            id = R.id.book_state;
            AppCompatTextView book_state = (AppCompatTextView) ViewFinder.findView(rootView, R.id.book_state);
            if (book_state == null) {
                break missingId;
            }
            
            id = R.id.bottom_label_tv;
            AppCompatTextView bottom_label_tv = (AppCompatTextView) ViewFinder.findView(rootView, R.id.bottom_label_tv);
            if (bottom_label_tv == null) {
                break missingId;
            }
            
            id = R.id.item_book_score;
            AppCompatTextView item_book_score = (AppCompatTextView) ViewFinder.findView(rootView, R.id.item_book_score);
            if (item_book_score == null) {
                break missingId;
            }
            
            id = R.id.item_book_state;
            AppCompatTextView item_book_state = (AppCompatTextView) ViewFinder.findView(rootView, R.id.item_book_state);
            if (item_book_state == null) {
                break missingId;
            }
            
            id = R.id.item_book_type;
            AppCompatTextView item_book_type = (AppCompatTextView) ViewFinder.findView(rootView, R.id.item_book_type);
            if (item_book_type == null) {
                break missingId;
            }
            
            id = R.id.iv_cover;
            ImageView iv_cover = (ImageView) ViewFinder.findView(rootView, R.id.iv_cover);
            if (iv_cover == null) {
                break missingId;
            }
            
            // The root is cast to YYConstraintLayout. A root of any other type fails here with
            // ClassCastException, even when every child was found.
            return new BookShelfItemBookLlBinding((YYConstraintLayout) rootView, book_check, book_des_point1, book_name, book_state, bottom_label_tv, item_book_score, item_book_state, item_book_type, iv_cover);
        }
        // Example: if the book_state lookup returns null, id still equals R.id.book_state and the
        // message ends with that id's full resource name, one ending in id/book_state.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static BookShelfItemBookLlBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so LayoutInflater has nothing to build layout parameters from and the
        // root's layout attributes in XML are dropped.
        return inflateWithParent(inflater, null, false);
    }
    
    @NonNull
    public static BookShelfItemBookLlBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final int layoutRes = R.layout.fragment_book_shelf_item_book_ll;
        // Always inflates with attachToRoot false so that inflate returns the layout root rather
        // than the parent. That root is what bind needs; the parent only supplies matching layout
        // parameters.
        View result = inflater.inflate(layoutRes, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(result);
        }
        return bind(result);
    }
}
