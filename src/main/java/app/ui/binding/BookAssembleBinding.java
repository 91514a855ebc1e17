/*
 * Holds typed references to the views of the fragment_book_assemble layout, whose root is a
 * FrameLayout with six required children. bind checks those children in a fixed order and builds
 * the holder only when every one is found; otherwise it throws and names the first missing id.
 * inflate and inflateAttach create the layout and then pass the new root to bind, so all three
 * paths end in the same check and every field of a returned holder is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class BookAssembleBinding implements RootProvider {

    @NonNull
    private final FrameLayout root;

    @NonNull
    public final FrameLayout fragment;

    @NonNull
    public final ImageView search;

    @NonNull
    public final TextView title;

    @NonNull
    public final YYImageView close;

    @NonNull
    public final YYImageView icon;

    @NonNull
    public final FrameLayout iconGroup;

    private BookAssembleBinding(
            @NonNull FrameLayout root,
            @NonNull FrameLayout fragment,
            @NonNull ImageView search,
            @NonNull TextView title,
            @NonNull YYImageView close,
            @NonNull YYImageView icon,
            @NonNull FrameLayout iconGroup
    ) {
        this.root = root;
        this.fragment = fragment;
        this.search = search;
        this.title = title;
        this.close = close;
        this.icon = icon;
        this.iconGroup = iconGroup;
    }

    /**
     * The variable i holds the id of the lookup being tried, so when a lookup returns null and
     * control falls out of the nested ifs, i still names that view for the message. For example,
     * if fragment and search are found but title is not, i equals R.id.book_assemble_title at the
     * throw.
     */
    @NonNull
    public static BookAssembleBinding bind(@NonNull View view) {
        int i = R.id.book_assemble_fragment;
        FrameLayout fragment = ViewFinder.findView(view, i);

        if (fragment != null) {
            i = R.id.book_assemble_search;
            ImageView search = ViewFinder.findView(view, i);

            if (search != null) {
                i = R.id.book_assemble_title;
                TextView title = ViewFinder.findView(view, i);

                if (title != null) {
                    // The last three lookups use book_rank_floating ids, so this layout must
                    // contain views with those ids for binding to succeed.
                    i = R.id.book_rank_floating_close;
                    YYImageView close = ViewFinder.findView(view, i);

                    if (close != null) {
                        i = R.id.book_rank_floating_icon;
                        YYImageView icon = ViewFinder.findView(view, i);

                        if (icon != null) {
                            i = R.id.book_rank_floating_icon_group;
                            FrameLayout iconGroup = ViewFinder.findView(view, i);

                            if (iconGroup != null) {
                                // The cast requires the passed view itself to be a FrameLayout.
                                // Any other root type fails here with ClassCastException, even
                                // when every child was found.
                                return new BookAssembleBinding(
                                        (FrameLayout) view,
                                        fragment,
                                        search,
                                        title,
                                        close,
                                        icon,
                                        iconGroup
                                );
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. Throwing means bind never returns a partly filled
        // holder.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static BookAssembleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static BookAssembleBinding inflateAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false keeps inflate returning the new root instead of parent, which bind needs,
        // while parent can still supply layout params. Attachment is then left to addView below,
        // so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_book_assemble, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
