/*
 * Holds the single YYImageView of the item_rank_banner layout, whose root is a RelativeLayout.
 * Inflating the layout through inflate or inflateAttach and binding an existing root both pass
 * through bind, which throws if item_banner_img is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class RankBannerItemBinding implements RootProvider {

    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final YYImageView bannerImg;

    private RankBannerItemBinding(
            @NonNull RelativeLayout root,
            @NonNull YYImageView bannerImg
    ) {
        this.root = root;
        this.bannerImg = bannerImg;
    }

    @NonNull
    public static RankBannerItemBinding bind(@NonNull View view) {
        int i = R.id.item_banner_img;
        // A null result is the only failure case. It leaves i at item_banner_img for the message
        // below.
        YYImageView bannerImg = ViewFinder.findView(view, i);

        if (bannerImg != null) {
            // The root type is fixed: a view that is not a RelativeLayout causes a
            // ClassCastException here.
            return new RankBannerItemBinding(
                    (RelativeLayout) view,
                    bannerImg
            );
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static RankBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static RankBannerItemBinding inflateAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.item_rank_banner, parent, false);

        // The root is attached only after inflation, and only when asked. attachToParent true with
        // a null parent fails on addView.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
