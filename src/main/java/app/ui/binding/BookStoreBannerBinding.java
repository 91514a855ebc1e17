/*
 * Binds a layout whose ConstraintLayout root holds a BannerIndicator and a BannerPager. The
 * inflate overloads build the tree and pass its root to bind, which finds both children by ID and
 * either returns a filled binding or throws a NullPointerException naming the first ID it could
 * not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.adreader.view.banner.BannerIndicator;
import com.evveza.adreader.view.banner.BannerPager;
import com.evveza.fanti.R;

/**
 * View Binding
 */
public final class BookStoreBannerBinding implements RootProvider {

    @NonNull
    public final BannerIndicator bannerIndicator;

    @NonNull
    public final BannerPager bannerPager;

    @NonNull
    private final ConstraintLayout rootView;

    private BookStoreBannerBinding(@NonNull ConstraintLayout rootView,
            @NonNull BannerIndicator bannerIndicator, @NonNull BannerPager bannerPager) {
        this.rootView = rootView;
        this.bannerIndicator = bannerIndicator;
        this.bannerPager = bannerPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookStoreBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookStoreBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added to parent only through addView below, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_book_store_item_type_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookStoreBannerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        // The indicator is checked before the pager, so if both IDs are absent the error names
        // view_holder_banner_bi.
        id = R.id.view_holder_banner_bi;
        BannerIndicator bannerIndicator = (BannerIndicator) ViewFinder.findChildViewById(rootView, id);
        if (bannerIndicator == null) {
            break missingId;
        }
        BannerPager bannerPager;
        id = R.id.view_holder_banner_pg;
        bannerPager = (BannerPager) ViewFinder.findChildViewById(rootView, id);
        if (bannerPager == null) {
            break missingId;
        }
        // The root is cast to ConstraintLayout here, so a root of another type throws
        // ClassCastException even when both children exist.
        return new BookStoreBannerBinding((ConstraintLayout) rootView, bannerIndicator, bannerPager);
        }
        // id still holds the ID of the failed lookup, and getResourceName turns it into a readable
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
