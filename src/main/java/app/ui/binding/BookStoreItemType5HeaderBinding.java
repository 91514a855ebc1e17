/*
 * Wraps the views of the fragment_book_store_item_type_header_5 layout: a RelativeLayout root and
 * two AppCompatTextViews, a title and a subtitle. inflate builds the tree and passes it to bind,
 * which finds both texts by ID and keeps them in final fields. A missing text raises a
 * NullPointerException that names its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class BookStoreItemType5HeaderBinding implements RootProvider {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView titleText;

    private BookStoreItemType5HeaderBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookStoreItemType5HeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookStoreItemType5HeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching with addView rather than through the inflater keeps root as the layout's own
        // view, which the RelativeLayout cast in bind needs.
        View root = inflater.inflate(R.layout.fragment_book_store_item_type_header_5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookStoreItemType5HeaderBinding bind(@NonNull View rootView) {
        // The subtitle is looked up before the title, so if both are absent the error names
        // item_type_header_5_subtitle. The root is cast to RelativeLayout only after both are
        // found.
        int id;
        missingId: {
            id = R.id.item_type_header_5_subtitle;
            AppCompatTextView subtitleText = ViewFinder.findView(rootView, id);
            if (subtitleText != null) {
                id = R.id.item_type_header_5_title;
                AppCompatTextView titleText = ViewFinder.findView(rootView, id);
                if (titleText != null) {
                    return new BookStoreItemType5HeaderBinding((RelativeLayout) rootView, subtitleText, titleText);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
