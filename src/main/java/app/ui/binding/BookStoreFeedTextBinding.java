/*
 * Wraps an inflated fragment_book_store_feed_text layout, giving typed access to its root
 * ConstraintLayout plus one background image and three text views. inflate and inflateAndAttach
 * inflate the layout and hand the result to bind, which finds the four children in a fixed order
 * and builds the object only when all are present. If any child is absent, bind throws a
 * NullPointerException naming that child's resource instead of returning an object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

public final class BookStoreFeedTextBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView bgImg;

    @NonNull
    public final AppCompatTextView bookName;

    @NonNull
    public final AppCompatTextView btn;

    @NonNull
    public final AppCompatTextView content;

    private BookStoreFeedTextBinding(@NonNull ConstraintLayout root, @NonNull ImageView bgImg,
            @NonNull AppCompatTextView bookName, @NonNull AppCompatTextView btn,
            @NonNull AppCompatTextView content) {
        this.root = root;
        this.bgImg = bgImg;
        this.bookName = bookName;
        this.btn = btn;
        this.content = content;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static BookStoreFeedTextBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false returns a detached view with no parent layout params.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static BookStoreFeedTextBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is kept false here even when attachToParent is true, so the view is added by the
        // explicit addView below; parent must be non-null in that case.
        View view = inflater.inflate(R.layout.fragment_book_store_feed_text, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static BookStoreFeedTextBinding bind(@NonNull View view) {
        // Tracks the id being looked up; because the lookups are nested, the first null stops the
        // chain, and id then names that view, e.g. R.id.bookstore_feed_text_btn when bgImg and
        // bookName were found but btn was not.
        int id;
        ImageView bgImg;
        id = R.id.bookstore_feed_text_bg_img;
        bgImg = ViewFinder.findView(view, R.id.bookstore_feed_text_bg_img);
        if (bgImg != null) {
            AppCompatTextView bookName;
            id = R.id.bookstore_feed_text_book_name;
            bookName = ViewFinder.findView(view, R.id.bookstore_feed_text_book_name);
            if (bookName != null) {
                AppCompatTextView btn;
                id = R.id.bookstore_feed_text_btn;
                btn = ViewFinder.findView(view, R.id.bookstore_feed_text_btn);
                if (btn != null) {
                    AppCompatTextView content;
                    id = R.id.bookstore_feed_text_content;
                    content = ViewFinder.findView(view, R.id.bookstore_feed_text_content);
                    if (content != null) {
                        // The root is cast only here, after all four lookups; a root of another
                        // type fails with ClassCastException.
                        return new BookStoreFeedTextBinding((ConstraintLayout) view, bgImg, bookName,
                                btn, content);
                    }
                }
            }
        }
        // getResourceName turns the int id into its resource name so the message says which view
        // was not found.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
