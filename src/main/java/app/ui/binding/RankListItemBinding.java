/*
 * Gives a rank-list item typed access to its eighteen child views: several book texts, a
 * FrameLayout cover background with two cover images, a position image and text, two plain Views
 * named rankLine1 and rankLine2, a recommend image, and a right-side recommend background, texts
 * and Group. inflate builds R.layout.item_rank_list and passes the root to bind. bind checks each
 * child by ID in a fixed order and only then calls the private constructor. If any lookup returns
 * null, bind throws a NullPointerException naming that ID.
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

import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class RankListItemBinding implements RootProvider {

    /**
     * The item's root, returned by getRoot. A ConstraintLayout Group only takes effect among views
     * inside a ConstraintLayout, which matches the cast bind performs on the root.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView bottomRecommendText;

    @NonNull
    public final AppCompatTextView classifyText;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final ImageView rightRecommendBg;

    @NonNull
    public final AppCompatTextView rightRecommendNumberText;

    @NonNull
    public final AppCompatTextView rightRecommendText;

    @NonNull
    public final AppCompatTextView sentimentText;

    @NonNull
    public final AppCompatTextView stateText;

    @NonNull
    public final AppCompatTextView wordsText;

    @NonNull
    public final FrameLayout coverBg;

    @NonNull
    public final ImageView coverBottomImg;

    @NonNull
    public final ImageView coverImg;

    @NonNull
    public final ImageView positionImg;

    @NonNull
    public final AppCompatTextView positionText;

    /**
     * Held as a plain View, so only View methods such as setVisibility or setBackground are
     * available on it without a cast; rankLine2 is the same.
     */
    @NonNull
    public final View rankLine1;

    @NonNull
    public final View rankLine2;

    /**
     * A ConstraintLayout Group: setting its visibility applies that visibility to every view
     * listed in its referenced IDs in the layout. This lets one call show or hide that set of
     * views together.
     */
    @NonNull
    public final Group rightRecommendGroup;

    @NonNull
    public final ImageView recommendImg;

    /**
     * Private, so bind is the only caller and every argument arrives already null-checked. Nine
     * parameters share the type AppCompatTextView and five share ImageView. The argument order in
     * bind must therefore match this list exactly; a swap would compile and silently bind the
     * wrong widget to a field.
     */
    private RankListItemBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatTextView bottomRecommendText, @NonNull AppCompatTextView classifyText,
            @NonNull AppCompatTextView nameText, @NonNull ImageView rightRecommendBg,
            @NonNull AppCompatTextView rightRecommendNumberText,
            @NonNull AppCompatTextView rightRecommendText, @NonNull AppCompatTextView sentimentText,
            @NonNull AppCompatTextView stateText, @NonNull AppCompatTextView wordsText,
            @NonNull FrameLayout coverBg, @NonNull ImageView coverBottomImg,
            @NonNull ImageView coverImg, @NonNull ImageView positionImg,
            @NonNull AppCompatTextView positionText, @NonNull View rankLine1,
            @NonNull View rankLine2, @NonNull Group rightRecommendGroup,
            @NonNull ImageView recommendImg) {
        this.root = root;
        this.bottomRecommendText = bottomRecommendText;
        this.classifyText = classifyText;
        this.nameText = nameText;
        this.rightRecommendBg = rightRecommendBg;
        this.rightRecommendNumberText = rightRecommendNumberText;
        this.rightRecommendText = rightRecommendText;
        this.sentimentText = sentimentText;
        this.stateText = stateText;
        this.wordsText = wordsText;
        this.coverBg = coverBg;
        this.coverBottomImg = coverBottomImg;
        this.coverImg = coverImg;
        this.positionImg = positionImg;
        this.positionText = positionText;
        this.rankLine1 = rankLine1;
        this.rankLine2 = rankLine2;
        this.rightRecommendGroup = rightRecommendGroup;
        this.recommendImg = recommendImg;
    }

    /**
     * Overrides the RootProvider method with the narrower ConstraintLayout type, returning the
     * exact view that bind received.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RankListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater creates no layout params for the root, so the root's
        // own width and height attributes do not apply until it is added to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RankListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the item root itself, which bind needs. The parent,
        // when given, still shapes the layout params.
        final View root = inflater.inflate(R.layout.item_rank_list, parent, false);
        if (attachToParent) {
            // Only runs for attachToParent true, which therefore requires a non-null parent;
            // otherwise this line throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RankListItemBinding bind(@NonNull View view) {
        // Updated before every lookup so the final exception can report exactly which ID was being
        // resolved when a lookup returned null.
        int viewId;
        // Lookups start with item_book_bottom_recommend_tv. Reordering them changes which ID an
        // error names when several are missing, but not which layouts succeed.
        viewId = R.id.item_book_bottom_recommend_tv;
        final AppCompatTextView bottomRecommendTextView = ViewFinder.findView(view, viewId);
        if (bottomRecommendTextView != null) {
            viewId = R.id.item_book_classify_tv;
            final AppCompatTextView classifyTextView = ViewFinder.findView(view, viewId);
            if (classifyTextView != null) {
                viewId = R.id.item_book_name_tv;
                final AppCompatTextView nameTextView = ViewFinder.findView(view, viewId);
                if (nameTextView != null) {
                    viewId = R.id.item_book_right_recommend_bg;
                    final ImageView rightRecommendBgView = ViewFinder.findView(view, viewId);
                    if (rightRecommendBgView != null) {
                        viewId = R.id.item_book_right_recommend_number_tv;
                        final AppCompatTextView rightRecommendNumberTextView = ViewFinder.findView(view, viewId);
                        if (rightRecommendNumberTextView != null) {
                            viewId = R.id.item_book_right_recommend_tv;
                            final AppCompatTextView rightRecommendTextView = ViewFinder.findView(view, viewId);
                            if (rightRecommendTextView != null) {
                                viewId = R.id.item_book_sentiment_tv;
                                final AppCompatTextView sentimentTextView = ViewFinder.findView(view, viewId);
                                if (sentimentTextView != null) {
                                    viewId = R.id.item_book_state_tv;
                                    final AppCompatTextView stateTextView = ViewFinder.findView(view, viewId);
                                    if (stateTextView != null) {
                                        viewId = R.id.item_book_words_tv;
                                        final AppCompatTextView wordsTextView = ViewFinder.findView(view, viewId);
                                        if (wordsTextView != null) {
                                            viewId = R.id.item_cover_bg;
                                            final FrameLayout coverBgView = ViewFinder.findView(view, viewId);
                                            if (coverBgView != null) {
                                                viewId = R.id.item_cover_bottom_img;
                                                final ImageView coverBottomImgView = ViewFinder.findView(view, viewId);
                                                if (coverBottomImgView != null) {
                                                    viewId = R.id.item_cover_img;
                                                    final ImageView coverImgView = ViewFinder.findView(view, viewId);
                                                    if (coverImgView != null) {
                                                        viewId = R.id.item_position_img;
                                                        final ImageView positionImgView = ViewFinder.findView(view, viewId);
                                                        if (positionImgView != null) {
                                                            viewId = R.id.item_position_tv;
                                                            final AppCompatTextView positionTextView = ViewFinder.findView(view, viewId);
                                                            if (positionTextView != null) {
                                                                viewId = R.id.item_rank_line1;
                                                                final View rankLine1View = ViewFinder.findView(view, viewId);
                                                                if (rankLine1View != null) {
                                                                    viewId = R.id.item_rank_line2;
                                                                    final View rankLine2View = ViewFinder.findView(view, viewId);
                                                                    if (rankLine2View != null) {
                                                                        viewId = R.id.item_rank_right_recommend_group;
                                                                        // The Group is looked up by ID like any other child;
                                                                        // a layout without item_rank_right_recommend_group
                                                                        // fails here even if every other view is present.
                                                                        final Group rightRecommendGroupView = ViewFinder.findView(view, viewId);
                                                                        if (rightRecommendGroupView != null) {
                                                                            viewId = R.id.item_recommend_img;
                                                                            final ImageView recommendImgView = ViewFinder.findView(view, viewId);
                                                                            if (recommendImgView != null) {
                                                                                // Reached only after all eighteen lookups succeed;
                                                                                // the cast to ConstraintLayout runs last, so a
                                                                                // missing child is reported before a wrong root
                                                                                // type.
                                                                                return new RankListItemBinding((ConstraintLayout) view, bottomRecommendTextView, classifyTextView, nameTextView, rightRecommendBgView, rightRecommendNumberTextView, rightRecommendTextView, sentimentTextView, stateTextView, wordsTextView, coverBgView, coverBottomImgView, coverImgView, positionImgView, positionTextView, rankLine1View, rankLine2View, rightRecommendGroupView, recommendImgView);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the first thirteen lookups succeed and item_position_img returns null,
        // viewId still holds that ID. The message then carries its full resource name ending in
        // id/item_position_img, and the later four IDs are never tried.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
