/*
 * Binds the fragment_book_store_feed_big_banner layout, a LinearLayout root holding one Banner.
 * inflate and inflateWithAttach inflate the layout and pass the root to bind. bind checks that the
 * banner exists and otherwise throws a NullPointerException naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.view.banner2.Banner;
import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class BookStoreFeedBigBannerBinding implements RootProvider {

    @NonNull private final LinearLayout root;

    /**
     * The only child view; bind casts the lookup result to Banner, so the view under that ID must
     * be a Banner.
     */
    @NonNull public final Banner bigBanner;

    private BookStoreFeedBigBannerBinding(@NonNull LinearLayout root, @NonNull Banner bigBanner) {
        this.root = root;
        this.bigBanner = bigBanner;
    }

    @Override
    @NonNull public LinearLayout getRoot() {
        return root;
    }

    @NonNull public static BookStoreFeedBigBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithAttach(inflater, null, false);
    }

    @NonNull public static BookStoreFeedBigBannerBinding inflateWithAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation with manual attach below; a null parent with attachToParent true
        // throws.
        View root = inflater.inflate(R.layout.fragment_book_store_feed_big_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull public static BookStoreFeedBigBannerBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block with a single lookup: a null banner breaks to the throw, and a found one
        // returns at once.
        missingId: {
            id = R.id.book_store_feed_big_banner_group;
            Banner bigBanner = (Banner) ViewFinder.findView(rootView, R.id.book_store_feed_big_banner_group);
            if (bigBanner == null) {
                break missingId;
            }
          // Throws ClassCastException if the root is not a LinearLayout.
          return new BookStoreFeedBigBannerBinding((LinearLayout) rootView, bigBanner);
        }
        // Reached only when the banner lookup returned null, so id is always the banner group's ID
        // here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
