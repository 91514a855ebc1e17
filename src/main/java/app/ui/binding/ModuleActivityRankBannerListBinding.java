/*
 * Binds the ten child views of the rank banner list layout under a RelativeLayout root: a
 * slide-to-top image, a loading image and frame, a back image, a RecyclerView, a
 * SmartRefreshLayout, a title text, a RelativeLayout found by id and two plain views. bind looks
 * the ten up by id in field order and throws a NullPointerException with the resource name of the
 * first one absent. inflate and inflateWithAttach build module_activity_rank_banner_list and pass
 * its root to bind, so each instance has passed every check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.fanti.R;

public final class ModuleActivityRankBannerListBinding implements RootProvider {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView slideToTopImg;
    @NonNull
    public final ImageView loadingImg;
    @NonNull
    public final FrameLayout loadingRoot;
    /**
     * Held as plain View like viewTemp, so bind casts neither and accepts any view under
     * night_mask or view_temp.
     */
    @NonNull
    public final View nightMask;
    @NonNull
    public final AppCompatImageView rankBannerListBackImg;
    @NonNull
    public final RecyclerView rankBannerListRecycler;
    @NonNull
    public final SmartRefreshLayout rankBannerListRefreshLayout;
    @NonNull
    public final AppCompatTextView rankBannerListTitleTv;
    /**
     * Cast to RelativeLayout, the same type as the root, but found by its own id rather than being
     * the root itself.
     */
    @NonNull
    public final RelativeLayout rankBannerListTop;
    @NonNull
    public final View viewTemp;

    private ModuleActivityRankBannerListBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView slideToTopImg,
            @NonNull ImageView loadingImg,
            @NonNull FrameLayout loadingRoot,
            @NonNull View nightMask,
            @NonNull AppCompatImageView rankBannerListBackImg,
            @NonNull RecyclerView rankBannerListRecycler,
            @NonNull SmartRefreshLayout rankBannerListRefreshLayout,
            @NonNull AppCompatTextView rankBannerListTitleTv,
            @NonNull RelativeLayout rankBannerListTop,
            @NonNull View viewTemp
    ) {
        this.rootView = rootView;
        this.slideToTopImg = slideToTopImg;
        this.loadingImg = loadingImg;
        this.loadingRoot = loadingRoot;
        this.nightMask = nightMask;
        this.rankBannerListBackImg = rankBannerListBackImg;
        this.rankBannerListRecycler = rankBannerListRecycler;
        this.rankBannerListRefreshLayout = rankBannerListRefreshLayout;
        this.rankBannerListTitleTv = rankBannerListTitleTv;
        this.rankBannerListTop = rankBannerListTop;
        this.viewTemp = viewTemp;

    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Ids are checked from iv_slide_to_top through view_temp, and the first null decides the
     * message; if loading_img and rank_banner_list_title are both absent, it names loading_img,
     * the second id checked. The casts to FrameLayout, AppCompatImageView, RecyclerView,
     * SmartRefreshLayout, AppCompatTextView and RelativeLayout each throw ClassCastException on a
     * view of another class.
     */
    @NonNull
    public static ModuleActivityRankBannerListBinding bind(@NonNull View rootView) {
        int id;
        // Leaves the block with the id of the first view that is not found.
        missingId:
        {
            id = R.id.iv_slide_to_top;
            ImageView slideToTopImg = (ImageView)ViewFinder.findView(rootView, id);
            if (slideToTopImg == null) {
                break missingId;
            }

            id = R.id.loading_img;
            ImageView loadingImg = (ImageView)ViewFinder.findView(rootView, id);
            if (loadingImg == null) {
                break missingId;
            }

            id = R.id.loading_root;
            FrameLayout loadingRoot = (FrameLayout)ViewFinder.findView(rootView, id);
            if (loadingRoot == null) {
                break missingId;
            }

            id = R.id.night_mask;
            View nightMask = ViewFinder.findView(rootView, id);
            if (nightMask == null) {
                break missingId;
            }

            id = R.id.rank_banner_list_back;
            AppCompatImageView rankBannerListBackImg = (AppCompatImageView)ViewFinder.findView(rootView, id);
            if (rankBannerListBackImg == null) {
                break missingId;
            }

            id = R.id.rank_banner_list_recycler;
            RecyclerView rankBannerListRecycler = (RecyclerView)ViewFinder.findView(rootView, id);
            if (rankBannerListRecycler == null) {
                break missingId;
            }

            id = R.id.rank_banner_list_refreshLayout;
            SmartRefreshLayout rankBannerListRefreshLayout = (SmartRefreshLayout)ViewFinder.findView(rootView, id);
            if (rankBannerListRefreshLayout == null) {
                break missingId;
            }

            id = R.id.rank_banner_list_title;
            AppCompatTextView rankBannerListTitleTv = (AppCompatTextView)ViewFinder.findView(rootView, id);
            if (rankBannerListTitleTv == null) {
                break missingId;
            }

            id = R.id.rank_banner_list_top;
            RelativeLayout rankBannerListTop = (RelativeLayout)ViewFinder.findView(rootView, id);
            if (rankBannerListTop == null) {
                break missingId;
            }

            id = R.id.view_temp;
            View viewTemp = ViewFinder.findView(rootView, id);
            if (viewTemp == null) {
                break missingId;
            }

            // Reached only after all ten views were found; the cast of rootView to RelativeLayout
            // can still fail here.
            return new ModuleActivityRankBannerListBinding((RelativeLayout) rootView, slideToTopImg, loadingImg, loadingRoot, nightMask, rankBannerListBackImg, rankBannerListRecycler, rankBannerListRefreshLayout, rankBannerListTitleTv, rankBannerListTop, viewTemp);
        }
        // id is the one that caused the break; getResourceName returns its full package:type/name
        // form, or throws Resources.NotFoundException for an id these resources lack.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Uses no parent, so the root's own layout attributes yield no layout parameters and the view
     * is returned unattached.
     */
    @NonNull
    public static ModuleActivityRankBannerListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithAttach(inflater, null, false);
    }

    @NonNull
    public static ModuleActivityRankBannerListBinding inflateWithAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false even when a parent is given, so the inflater returns the new root
        // rather than parent, and bind receives the layout's own root.
        View root = inflater.inflate(R.layout.module_activity_rank_banner_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
