/*
 * Wraps a layout whose FrameLayout root holds a single BannerPager and exposes that pager as a
 * field. inflate and inflateAttached build the tree and hand it to bind, which looks the pager up
 * by id and throws if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.adreader.view.banner.BannerPager;
import com.evveza.fanti.R;

/** Binding per il layout module_view_holder_book_shelf_yytt */
public final class BookShelfYyTtBannerBinding implements RootProvider {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final BannerPager bannerPager;

    private BookShelfYyTtBannerBinding(@NonNull FrameLayout root, @NonNull BannerPager bannerPager) {
        this.root = root;
        this.bannerPager = bannerPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static BookShelfYyTtBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static BookShelfYyTtBannerBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view;
        // Inflating without attaching and then adding by hand keeps the returned view as the
        // layout root. A null parent with attachToParent set to true makes addView throw.
        view = inflater.inflate(R.layout.module_view_holder_book_shelf_yytt, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static BookShelfYyTtBannerBinding bind(@NonNull View root) {
        // A view with this id of another type makes the cast throw ClassCastException; a missing
        // one leads to the NullPointerException below.
        BannerPager bannerPager = (BannerPager) ViewFinder.findView(root, R.id.book_shelf_yy_tt_banner);
        if (bannerPager == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.book_shelf_yy_tt_banner);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root passed to bind must be a FrameLayout, or this cast fails.
        return new BookShelfYyTtBannerBinding((FrameLayout) root, bannerPager);
    }
}
