/*
 * Binds the module_fragment_main_book_store_page layout, whose root must be a RelativeLayout,
 * exposing its page bar, bar text, content frame and search image. Construction runs inflate, then
 * inflateAttach, then bind, or goes straight to bind for a view inflated elsewhere. bind checks
 * the four child ids in declaration order and throws a NullPointerException carrying the resource
 * name of the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

public final class BookStorePageBinding implements RootProvider {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout pageBar;
    @NonNull
    public final AppCompatTextView pageBarText;
    @NonNull
    public final FrameLayout pageGroup;
    @NonNull
    public final YYImageView pageSearch;

    /**
     * Receives views already checked by bind; nothing is re-checked here, so the argument order in
     * bind must match this parameter order.
     */
    private BookStorePageBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RelativeLayout pageBar,
            @NonNull AppCompatTextView pageBarText,
            @NonNull FrameLayout pageGroup,
            @NonNull YYImageView pageSearch) {
        this.rootView = rootView;
        this.pageBar = pageBar;
        this.pageBarText = pageBarText;
        this.pageGroup = pageGroup;
        this.pageSearch = pageSearch;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookStorePageBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes have no container to be resolved
        // against; use inflateAttach with a parent when they matter.
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static BookStorePageBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added below only on request, because inflating with attachToRoot
        // true would return the parent, and bind needs this layout's own root.
        final View root = inflater.inflate(R.layout.module_fragment_main_book_store_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookStorePageBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup failure jumps past the constructor call to the throw after this block, with
        // id set to the id that failed.
        missingId:
        {
            // Lookup order decides which id is reported: if both the bar and the search image are
            // missing, the message names book_store_page_bar.
            final RelativeLayout pageBar = (RelativeLayout) ViewFinder.findView(rootView, R.id.book_store_page_bar);
            if (pageBar == null) {
                id = R.id.book_store_page_bar;
                break missingId;
            }
            final AppCompatTextView pageBarText = (AppCompatTextView) ViewFinder.findView(rootView, R.id.book_store_page_bar_text);
            if (pageBarText == null) {
                id = R.id.book_store_page_bar_text;
                break missingId;
            }
            final FrameLayout pageGroup = (FrameLayout) ViewFinder.findView(rootView, R.id.book_store_page_group);
            if (pageGroup == null) {
                id = R.id.book_store_page_group;
                break missingId;
            }
            final YYImageView pageSearch = (YYImageView) ViewFinder.findView(rootView, R.id.book_store_page_search);
            if (pageSearch == null) {
                id = R.id.book_store_page_search;
                break missingId;
            }
            // The root cast throws ClassCastException if bind is handed a view that is not a
            // RelativeLayout.
            return new BookStorePageBinding((RelativeLayout) rootView,
                    pageBar,
                    pageBarText,
                    pageGroup,
                    pageSearch);
        }
        // Reached only through a break; getResourceName turns the failing id into a readable
        // string of the form package:id/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
