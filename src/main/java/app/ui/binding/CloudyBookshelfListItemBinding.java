/*
 * Holds typed references to the views of one bookshelf list item so callers can reach them without
 * repeated lookups. An instance comes only from bind, which finds each required child by id under
 * a given root and throws a NullPointerException naming the first absent id. inflate and
 * inflateWithAttach first build the cloudy_bookshelf_list_item layout and then hand its root to
 * bind. All view fields are final and set once, so a binding keeps pointing at the views of the
 * single tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.facebook.R;
import com.evveza.adreader.view.YYImageView;

public final class CloudyBookshelfListItemBinding implements RootProvider {
    /**
     * Kept private and exposed through getRoot; it is the view passed to bind, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final AppCompatButton button;
    @NonNull
    public final ImageView coverImg;
    @NonNull
    public final ImageView selectIcon;
    @NonNull
    public final YYImageView tagImg;
    @NonNull
    public final AppCompatTextView alreadyOnBookshelfTv;
    @NonNull
    public final AppCompatTextView bookAuthorTv;
    @NonNull
    public final AppCompatTextView bookNameTv;

    private CloudyBookshelfListItemBinding(
            @NonNull RelativeLayout rootView,
            @NonNull AppCompatButton button,
            @NonNull ImageView coverImg,
            @NonNull ImageView selectIcon,
            @NonNull YYImageView tagImg,
            @NonNull AppCompatTextView alreadyOnBookshelfTv,
            @NonNull AppCompatTextView bookAuthorTv,
            @NonNull AppCompatTextView bookNameTv
    ) {
        this.rootView = rootView;
        this.button = button;
        this.coverImg = coverImg;
        this.selectIcon = selectIcon;
        this.tagImg = tagImg;
        this.alreadyOnBookshelfTv = alreadyOnBookshelfTv;
        this.bookAuthorTv = bookAuthorTv;
        this.bookNameTv = bookNameTv;

    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Checks the seven children in a fixed order and stops at the first null lookup, so when
     * several are absent only the earliest in this order is reported. For example, if the button
     * exists but both the cover and the name views are absent, the message names iv_cover. Each
     * cast throws ClassCastException if the view under that id has a different type, and the final
     * cast requires the root itself to be a RelativeLayout.
     */
    @NonNull
    public static CloudyBookshelfListItemBinding bind(@NonNull View rootView) {
        int id;
        // Leaves the block with the id of the first view that is not found.
        missingId:
        {
            // This id comes from the com.facebook R class while all other ids here come from
            // com.evveza.fanti, so the lookup only succeeds if the layout uses that same id value.
            id = R.id.button;
            AppCompatButton button = (AppCompatButton)ViewFinder.findView(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = com.evveza.fanti.R.id.iv_cover;
            ImageView coverImg = (ImageView)ViewFinder.findView(rootView, id);
            if (coverImg == null) {
                break missingId;
            }

            id = com.evveza.fanti.R.id.iv_select_icon;
            ImageView selectIcon = (ImageView)ViewFinder.findView(rootView, id);
            if (selectIcon == null) {
                break missingId;
            }

            id = com.evveza.fanti.R.id.iv_tag;
            YYImageView tagImg = (YYImageView)ViewFinder.findView(rootView, id);
            if (tagImg == null) {
                break missingId;
            }

            id = com.evveza.fanti.R.id.tv_already_on_bookshelf;
            AppCompatTextView alreadyOnBookshelfTv = (AppCompatTextView)ViewFinder.findView(rootView, id);
            if (alreadyOnBookshelfTv == null) {
                break missingId;
            }

            id = com.evveza.fanti.R.id.tv_book_author;
            AppCompatTextView bookAuthorTv = (AppCompatTextView)ViewFinder.findView(rootView, id);
            if (bookAuthorTv == null) {
                break missingId;
            }

            id = com.evveza.fanti.R.id.tv_book_name;
            AppCompatTextView bookNameTv = (AppCompatTextView)ViewFinder.findView(rootView, id);
            if (bookNameTv == null) {
                break missingId;
            }

            return new CloudyBookshelfListItemBinding((RelativeLayout) rootView, button, coverImg, selectIcon, tagImg, alreadyOnBookshelfTv, bookAuthorTv, bookNameTv);
        }
        // Reached only through a break; id still holds the failing id, and getResourceName turns
        // it into the full package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without a parent, so the root gets no layout parameters from a container and is
     * returned detached.
     */
    @NonNull
    public static CloudyBookshelfListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithAttach(inflater, null, false);
    }

    @NonNull
    public static CloudyBookshelfListItemBinding inflateWithAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false keeps the inflater from attaching the root while still letting a non-null
        // parent supply layout parameters; attaching happens on the next line only when asked, so
        // the root is added at most once.
        View root = inflater.inflate(com.evveza.fanti.R.layout.cloudy_bookshelf_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
