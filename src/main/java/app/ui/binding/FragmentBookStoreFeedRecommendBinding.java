/*
 * Binds the eleven child views of the book store feed recommend layout, whose root is a
 * ConstraintLayout. bind finds the image, text, frame and group views by id and casts each to its
 * declared type; the first id with no view stops the walk and is reported by resource name in a
 * NullPointerException. inflate and inflateWithAttach create the
 * fragment_book_store_feed_recommend layout and pass its root to bind, so every way of getting an
 * instance runs the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class FragmentBookStoreFeedRecommendBinding implements RootProvider {
    /**
     * Returned by getRoot as ConstraintLayout, so callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView recommendBgImg;
    /**
     * A ConstraintLayout Group draws no content of its own; changing its visibility changes the
     * visibility of the views it references.
     */
    @NonNull
    public final Group recommendGroup;
    @NonNull
    public final ImageView recommendImg;
    @NonNull
    public final AppCompatTextView recommendIntroduceTv;
    @NonNull
    public final ImageView recommendLingImg;
    @NonNull
    public final AppCompatTextView recommendNameTv;
    /**
     * A FrameLayout rather than an image, so callers can place child views into it.
     */
    @NonNull
    public final FrameLayout recommendPoint;
    @NonNull
    public final ImageView recommendShadowImg;
    @NonNull
    public final AppCompatTextView recommendTagTv;
    @NonNull
    public final AppCompatTextView recommendTagTv2;
    @NonNull
    public final AppCompatTextView recommendWordsTv;

    private FragmentBookStoreFeedRecommendBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView recommendBgImg,
            @NonNull Group recommendGroup,
            @NonNull ImageView recommendImg,
            @NonNull AppCompatTextView recommendIntroduceTv,
            @NonNull ImageView recommendLingImg,
            @NonNull AppCompatTextView recommendNameTv,
            @NonNull FrameLayout recommendPoint,
            @NonNull ImageView recommendShadowImg,
            @NonNull AppCompatTextView recommendTagTv,
            @NonNull AppCompatTextView recommendTagTv2,
            @NonNull AppCompatTextView recommendWordsTv
    ) {
        this.rootView = rootView;
        this.recommendBgImg = recommendBgImg;
        this.recommendGroup = recommendGroup;
        this.recommendImg = recommendImg;
        this.recommendIntroduceTv = recommendIntroduceTv;
        this.recommendLingImg = recommendLingImg;
        this.recommendNameTv = recommendNameTv;
        this.recommendPoint = recommendPoint;
        this.recommendShadowImg = recommendShadowImg;
        this.recommendTagTv = recommendTagTv;
        this.recommendTagTv2 = recommendTagTv2;
        this.recommendWordsTv = recommendWordsTv;

    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Runs eleven lookups in field order; a view is reported missing only if every earlier one was
     * found. For example, with the group and the words text both absent, the message names
     * bookstore_feed_recommend_group, the second id checked. A view that is present but of another
     * class, such as a plain TextView where AppCompatTextView is expected, fails its cast with
     * ClassCastException instead.
     */
    @NonNull
    public static FragmentBookStoreFeedRecommendBinding bind(@NonNull View rootView) {
        int id;
        // Leaves the block with the id of the first view that is not found.
        missingId:
        {
            id = R.id.bookstore_feed_recommend_bg_img;
            ImageView recommendBgImg = (ImageView)ViewFinder.findView(rootView, id);
            if (recommendBgImg == null) {
                break missingId;
            }

            id = R.id.bookstore_feed_recommend_group;
            Group recommendGroup = (Group)ViewFinder.findView(rootView, id);
            if (recommendGroup == null) {
                break missingId;
            }

            id = R.id.bookstore_feed_recommend_img;
            ImageView recommendImg = (ImageView)ViewFinder.findView(rootView, id);
            if (recommendImg == null) {
                break missingId;
            }

            id = R.id.bookstore_feed_recommend_introduce_tv;
            AppCompatTextView recommendIntroduceTv = (AppCompatTextView)ViewFinder.findView(rootView, id);
            if (recommendIntroduceTv == null) {
                break missingId;
            }

            id = R.id.bookstore_feed_recommend_ling_img;
            ImageView recommendLingImg = (ImageView)ViewFinder.findView(rootView, id);
            if (recommendLingImg == null) {
                break missingId;
            }

            id = R.id.bookstore_feed_recommend_name_tv;
            AppCompatTextView recommendNameTv = (AppCompatTextView)ViewFinder.findView(rootView, id);
            if (recommendNameTv == null) {
                break missingId;
            }

            id = R.id.bookstore_feed_recommend_point;
            FrameLayout recommendPoint = (FrameLayout)ViewFinder.findView(rootView, id);
            if (recommendPoint == null) {
                break missingId;
            }

            id = R.id.bookstore_feed_recommend_shadow_img;
            ImageView recommendShadowImg = (ImageView)ViewFinder.findView(rootView, id);
            if (recommendShadowImg == null) {
                break missingId;
            }

            id = R.id.bookstore_feed_recommend_tag_tv;
            AppCompatTextView recommendTagTv = (AppCompatTextView)ViewFinder.findView(rootView, id);
            if (recommendTagTv == null) {
                break missingId;
            }

            id = R.id.bookstore_feed_recommend_tag_tv2;
            AppCompatTextView recommendTagTv2 = (AppCompatTextView)ViewFinder.findView(rootView, id);
            if (recommendTagTv2 == null) {
                break missingId;
            }

            id = R.id.bookstore_feed_recommend_words_tv;
            AppCompatTextView recommendWordsTv = (AppCompatTextView)ViewFinder.findView(rootView, id);
            if (recommendWordsTv == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned views; the cast of the root to
            // ConstraintLayout can still fail.
            return new FragmentBookStoreFeedRecommendBinding((ConstraintLayout) rootView, recommendBgImg, recommendGroup, recommendImg, recommendIntroduceTv, recommendLingImg, recommendNameTv, recommendPoint, recommendShadowImg, recommendTagTv, recommendTagTv2, recommendWordsTv);
        }
        // getResourceName expands id into the package:type/name string and throws
        // Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With no parent, the root's layout attributes are not turned into layout parameters, and the
     * view comes back detached.
     */
    @NonNull
    public static FragmentBookStoreFeedRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithAttach(inflater, null, false);
    }

    @NonNull
    public static FragmentBookStoreFeedRecommendBinding inflateWithAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false in every case so the inflater returns the new root rather than the
        // parent, which is the view bind needs.
        View root = inflater.inflate(R.layout.fragment_book_store_feed_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
