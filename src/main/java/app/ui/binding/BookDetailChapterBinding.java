/*
 * Holds the inflated chapter-list layout together with direct references to its image, list and
 * two text views, so callers don't repeat view lookups. Each inflate overload inflates the layout
 * and passes the root to bind, or a caller can call bind on a root it already has. bind checks the
 * required children in a fixed order and throws a NullPointerException naming the first one it
 * can't find. The constructor is private, so these static methods are the only way to create an
 * instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

/**
 * Binding of {@code R.layout.fragment_book_detail_chapter}. The public fields are named after its
 * {@code R.id} names.
 */
public final class BookDetailChapterBinding implements ViewBinding {
    /**
     * Private, and exposed only through getRoot. bind also stores the same object in the public
     * container field.
     */
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final ImageView imgCatalogDown;
    @NonNull
    public final ListView lvChapterList;
    /**
     * This is not a child lookup. bind assigns the root view itself here, so container and
     * getRoot() refer to the same LinearLayout.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final AppCompatTextView tvChapterOrder;
    @NonNull
    public final AppCompatTextView tvCurrentChapter;

    private BookDetailChapterBinding(@NonNull LinearLayout root, @NonNull ImageView imgCatalogDown, @NonNull ListView lvChapterList, @NonNull LinearLayout container, @NonNull AppCompatTextView tvChapterOrder, @NonNull AppCompatTextView tvCurrentChapter) {
        this.root = root;
        this.imgCatalogDown = imgCatalogDown;
        this.lvChapterList = lvChapterList;
        this.container = container;
        this.tvChapterOrder = tvChapterOrder;
        this.tvCurrentChapter = tvCurrentChapter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static BookDetailChapterBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent, so the layout's root gets no LayoutParams derived from a container,
        // and nothing is attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static BookDetailChapterBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // False is always passed as the inflater's attach flag, so the call returns the layout's
        // own root rather than the parent. The parent, when given, only supplies matching
        // LayoutParams, and attaching happens separately below. When attachToParent is true,
        // parent must be non-null because addView is called on it.
        View root = layoutInflater.inflate(R.layout.fragment_book_detail_chapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookDetailChapterBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so when a lookup returns null, the fall-through
        // below still holds the id that failed. For example, if img_catalog_down is found but
        // lv_chapter_list is not, id equals R.id.lv_chapter_list and the exception message names
        // that resource.
        int id;
        id = R.id.img_catalog_down;
        ImageView imgCatalogDown = ViewBindings.findChildViewById(rootView, id);
        if (imgCatalogDown != null) {
            id = R.id.lv_chapter_list;
            ListView lvChapterList = ViewBindings.findChildViewById(rootView, id);
            if (lvChapterList != null) {
                // The root is cast, not looked up. A root that is not a LinearLayout throws
                // ClassCastException here instead of the missing-view exception.
                LinearLayout container = (LinearLayout) rootView;
                id = R.id.tv_chapter_order;
                AppCompatTextView tvChapterOrder = ViewBindings.findChildViewById(rootView, id);
                if (tvChapterOrder != null) {
                    id = R.id.tv_current_chapter;
                    AppCompatTextView tvCurrentChapter = ViewBindings.findChildViewById(rootView, id);
                    if (tvCurrentChapter != null) {
                        return new BookDetailChapterBinding((LinearLayout) rootView, imgCatalogDown, lvChapterList, container, tvChapterOrder, tvCurrentChapter);
                    }
                }
            }
        }
        // Turns the failed id into its full resource name for the message. Only ids from this
        // layout reach this point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
