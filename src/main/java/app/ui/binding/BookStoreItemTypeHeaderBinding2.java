/*
 * Wraps the fragment_book_store_item_type_header_4 layout, whose LinearLayout root holds four
 * AppCompatTextView children found under the ids rank_one to rank_four. inflate and
 * inflateWithParent both hand the inflated root to bind, which checks each id in turn and either
 * returns a filled instance or throws naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class BookStoreItemTypeHeaderBinding2 implements RootProvider {

    @NonNull
    private final LinearLayout root;
    
    @NonNull
    public final AppCompatTextView fourRankTv;
    
    @NonNull
    public final AppCompatTextView oneRankTv;
    
    @NonNull
    public final AppCompatTextView threeRankTv;
    
    @NonNull
    public final AppCompatTextView twoRankTv;
    
    /**
     * Parameters follow the alphabetical order of the ids (four, one, three, two), not numeric
     * order. All four share a type, so a reordering here or in bind would compile and put the
     * wrong view in each field.
     */
    private BookStoreItemTypeHeaderBinding2(
        @NonNull LinearLayout root,
        @NonNull AppCompatTextView fourRankTv,
        @NonNull AppCompatTextView oneRankTv,
        @NonNull AppCompatTextView threeRankTv,
        @NonNull AppCompatTextView twoRankTv
    ) {
        this.root = root;
        this.fourRankTv = fourRankTv;
        this.oneRankTv = oneRankTv;
        this.threeRankTv = threeRankTv;
        this.twoRankTv = twoRankTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static BookStoreItemTypeHeaderBinding2 bind(@NonNull View rootView) {
        int id;
        
        // id is updated before every lookup, so a break leaves it pointing at the view that was
        // not found. The throw after the block then reports that id.
        missingId: {
            id = R.id.rank_four;
            AppCompatTextView rank_four = (AppCompatTextView) ViewFinder.findView(rootView, R.id.rank_four);
            if (rank_four == null) {
                break missingId;
            }
            
            id = R.id.rank_one;
            AppCompatTextView rank_one = (AppCompatTextView) ViewFinder.findView(rootView, R.id.rank_one);
            if (rank_one == null) {
                break missingId;
            }
            
            id = R.id.rank_three;
            AppCompatTextView rank_three = (AppCompatTextView) ViewFinder.findView(rootView, R.id.rank_three);
            if (rank_three == null) {
                break missingId;
            }
            
            id = R.id.rank_two;
            AppCompatTextView rank_two = (AppCompatTextView) ViewFinder.findView(rootView, R.id.rank_two);
            if (rank_two == null) {
                break missingId;
            }
            
            // Reached only when all four lookups returned non-null. Casting the root to
            // LinearLayout throws ClassCastException if the layout's top element has another type.
            return new BookStoreItemTypeHeaderBinding2((LinearLayout) rootView, rank_four, rank_one, rank_three, rank_two);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static BookStoreItemTypeHeaderBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }
    
    @NonNull
    public static BookStoreItemTypeHeaderBinding2 inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final int layoutRes = R.layout.fragment_book_store_item_type_header_4;
        // Inflating without attaching keeps the return value the item root itself. The parent, if
        // given, still supplies layout parameters; attaching happens on the next line and needs a
        // non-null parent.
        View result = inflater.inflate(layoutRes, parent, false);
        if (attachToParent) {
            parent.addView(result);
        }
        return bind(result);
    }
}
