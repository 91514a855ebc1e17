/*
 * Binds a book-store header layout whose root is a RelativeLayout, keeping references to an image,
 * a title, a subtitle and a "more" text view. inflate and inflateAndAttach inflate the layout and
 * pass its root to bind, which is the only creator of instances. bind looks up the four children
 * in order and throws a NullPointerException naming the first missing one. The headerContainer
 * field needs no lookup because it is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

/**
 * Binding class for R.layout.fragment_book_store_item_header
 */
public final class FragmentBookStoreItemHeaderBinding implements RootProvider {

    /**
     * Returned by getRoot; it holds the same object as headerContainer.
     */
    @NonNull
    private final RelativeLayout rootView;

    public final ImageView subImage;

    public final AppCompatTextView subMoreText;

    public final AppCompatTextView subTitleText;

    /**
     * Not a child view: bind sets it to the root, so it and getRoot refer to one view.
     */
    public final RelativeLayout headerContainer;

    public final AppCompatTextView titleText;

    private FragmentBookStoreItemHeaderBinding(@NonNull RelativeLayout rootView,
                                               @NonNull ImageView subImage,
                                               @NonNull AppCompatTextView subMoreText,
                                               @NonNull AppCompatTextView subTitleText,
                                               @NonNull RelativeLayout headerContainer,
                                               @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.subImage = subImage;
        this.subMoreText = subMoreText;
        this.subTitleText = subTitleText;
        this.headerContainer = headerContainer;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookStoreItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the returned root has no container LayoutParams until the
        // caller adds it.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static FragmentBookStoreItemHeaderBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view the layout root that bind
        // casts to RelativeLayout; the parent, when given, only supplies LayoutParams.
        View view = inflater.inflate(R.layout.fragment_book_store_item_header, root, false);
        if (attachToParent) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentBookStoreItemHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            ImageView subImage = ViewFinder.findView(rootView, R.id.header_with_sub_img);
            if (subImage == null) {
                id = R.id.header_with_sub_img;
                break missingId;
            }

            AppCompatTextView subMoreText = ViewFinder.findView(rootView, R.id.header_with_sub_more);
            if (subMoreText == null) {
                id = R.id.header_with_sub_more;
                break missingId;
            }

            AppCompatTextView subTitleText = ViewFinder.findView(rootView, R.id.header_with_sub_title);
            if (subTitleText == null) {
                id = R.id.header_with_sub_title;
                break missingId;
            }

            // The root doubles as the container, so no null check is needed. The cast throws
            // ClassCastException if the root is not a RelativeLayout, before header_with_title is
            // even checked.
            RelativeLayout headerContainer = (RelativeLayout) rootView;

            AppCompatTextView titleText = ViewFinder.findView(rootView, R.id.header_with_title);
            if (titleText == null) {
                id = R.id.header_with_title;
                break missingId;
            }

            // Reached only when all four lookups returned non-null.
            return new FragmentBookStoreItemHeaderBinding((RelativeLayout) rootView, subImage, subMoreText,
                    subTitleText, headerContainer, titleText);
        }
        // Converts the id saved at the failing check into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
