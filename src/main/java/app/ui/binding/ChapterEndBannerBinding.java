/*
 * Wraps the read_chapter_end_banner_view layout, whose root is itself the ChapterEndBannerView.
 * bind therefore does no child lookups and only casts the root, so getRoot and bannerView return
 * the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.ui.read.readPage.recommend.view.ChapterEndBannerView;
import com.evveza.fanti.R;

public final class ChapterEndBannerBinding implements ViewBinding {
    @NonNull
    private final ChapterEndBannerView rootView;

    @NonNull
    public final ChapterEndBannerView bannerView;

    private ChapterEndBannerBinding(@NonNull ChapterEndBannerView rootView,
            @NonNull ChapterEndBannerView bannerView) {
        this.rootView = rootView;
        this.bannerView = bannerView;
    }

    @Override
    @NonNull
    public ChapterEndBannerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ChapterEndBannerBinding bind(@NonNull View rootView) {
        // An explicit check is needed because the method only casts the argument and never
        // dereferences it. Without this check, a null root would produce a binding whose fields
        // are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the root is any other view class.
        ChapterEndBannerView bannerView = (ChapterEndBannerView) rootView;
        return new ChapterEndBannerBinding(bannerView, bannerView);
    }

    @NonNull
    public static ChapterEndBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static ChapterEndBannerBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // As in the other bindings, parent only supplies layout params here; the root is attached
        // solely through the addView call below.
        View root = inflater.inflate(R.layout.read_chapter_end_banner_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
