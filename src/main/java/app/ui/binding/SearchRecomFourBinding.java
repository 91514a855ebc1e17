/*
 * Binds the module_view_holder_search_recom_four layout: a header title and tip, four
 * recommendation slots indexed 0 to 3, and two decorative views. Each slot n spreads over three
 * fields, searchLayoutN, rankCoverN and rankAuthN, backed by ids vh_search_layout_n,
 * rank_with_bg_cover_n and rank_with_bg_auth_n, so code that fills slot n should touch the three
 * fields with the same suffix. inflate and inflateAttach both finish in bind, which checks all
 * sixteen child ids in order and either constructs the binding or throws a NullPointerException
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.adreader.view.YYConstraintLayout;
import com.evveza.adreader.view.YYLinearLayout;
import com.evveza.fanti.R;

/**
 * ViewHolderSearchRecomFour 搜索推荐（四项）
 */
public final class SearchRecomFourBinding implements RootProvider {
    /**
     * Root is a YYConstraintLayout; bind casts the passed view to it and throws ClassCastException
     * for any other class.
     */
    @NonNull
    private final YYConstraintLayout rootView;
    /**
     * Typed as plain View, so bind does no cast and accepts any view class under
     * iv_bottom_shadow1.
     */
    @NonNull
    public final View bottomShadow;
    /**
     * Text view for slot 0; rankAuth1 to rankAuth3 follow the same pattern under
     * rank_with_bg_auth_1 to rank_with_bg_auth_3.
     */
    @NonNull
    public final AppCompatTextView rankAuth0;
    @NonNull
    public final AppCompatTextView rankAuth1;
    @NonNull
    public final AppCompatTextView rankAuth2;
    @NonNull
    public final AppCompatTextView rankAuth3;
    /**
     * 书封
     */
    @NonNull
    public final ImageView rankCover0;
    /**
     * 书封
     */
    @NonNull
    public final ImageView rankCover1;
    /**
     * 书封
     */
    @NonNull
    public final ImageView rankCover2;
    /**
     * 书封
     */
    @NonNull
    public final ImageView rankCover3;
    /**
     * Header tip text, separate from the title below; both are looked up after all covers and
     * before the slot containers.
     */
    @NonNull
    public final AppCompatTextView searchHeaderTip;
    @NonNull
    public final AppCompatTextView searchHeaderTitle;
    /**
     * Container for slot 0, holding the same index as rankCover0 and rankAuth0; indexes run 0 to 3
     * with no gaps.
     */
    @NonNull
    public final YYLinearLayout searchLayout0;
    @NonNull
    public final YYLinearLayout searchLayout1;
    @NonNull
    public final YYLinearLayout searchLayout2;
    @NonNull
    public final YYLinearLayout searchLayout3;
    /**
     * Plain View like bottomShadow, found under view_line and checked last of the sixteen lookups.
     */
    @NonNull
    public final View viewLine;

    /**
     * Seventeen parameters, many sharing a type; swapping two AppCompatTextView or ImageView
     * arguments still compiles and silently cross-wires slots, so keep this order aligned with the
     * call at the end of bind.
     */
    private SearchRecomFourBinding(
            @NonNull YYConstraintLayout rootView, @NonNull View bottomShadow,
            @NonNull AppCompatTextView rankAuth0, @NonNull AppCompatTextView rankAuth1,
            @NonNull AppCompatTextView rankAuth2, @NonNull AppCompatTextView rankAuth3,
            @NonNull ImageView rankCover0,
            @NonNull ImageView rankCover1,
            @NonNull ImageView rankCover2,
            @NonNull ImageView rankCover3,
            @NonNull AppCompatTextView searchHeaderTip,
            @NonNull AppCompatTextView searchHeaderTitle, @NonNull YYLinearLayout searchLayout0,
            @NonNull YYLinearLayout searchLayout1, @NonNull YYLinearLayout searchLayout2,
            @NonNull YYLinearLayout searchLayout3,
            @NonNull View viewLine) {
        this.rootView = rootView;
        this.bottomShadow = bottomShadow;
        this.rankAuth0 = rankAuth0;
        this.rankAuth1 = rankAuth1;
        this.rankAuth2 = rankAuth2;
        this.rankAuth3 = rankAuth3;
        this.rankCover0 = rankCover0;
        this.rankCover1 = rankCover1;
        this.rankCover2 = rankCover2;
        this.rankCover3 = rankCover3;
        this.searchHeaderTip = searchHeaderTip;
        this.searchHeaderTitle = searchHeaderTitle;
        this.searchLayout0 = searchLayout0;
        this.searchLayout1 = searchLayout1;
        this.searchLayout2 = searchLayout2;
        this.searchLayout3 = searchLayout3;
        this.viewLine = viewLine;
    }

    @NonNull
    @Override
    public YYConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchRecomFourBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's own layout_ attributes are not resolved against any
        // container.
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static SearchRecomFourBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so bind receives this layout's root; attaching happens only below
        // and needs a non-null parent.
        final View root = inflater.inflate(R.layout.module_view_holder_search_recom_four, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchRecomFourBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup stores its id and breaks out of this block, so the remaining lookups
        // and the constructor are skipped.
        missingId:
        {
            // No cast here because the field type is View; unlike the typed lookups, a view of an
            // unexpected class cannot throw ClassCastException at this step.
            final View bottomShadow = ViewFinder.findView(rootView, R.id.iv_bottom_shadow1);
            if (bottomShadow == null) {
                id = R.id.iv_bottom_shadow1;
                break missingId;
            }
            // The four author lookups run in index order 0 to 3, before any cover, so a missing
            // author view is reported ahead of a missing cover.
            final AppCompatTextView rankAuth0 = (AppCompatTextView) ViewFinder.findView(rootView, R.id.rank_with_bg_auth_0);
            if (rankAuth0 == null) {
                id = R.id.rank_with_bg_auth_0;
                break missingId;
            }
            final AppCompatTextView rankAuth1 = (AppCompatTextView) ViewFinder.findView(rootView, R.id.rank_with_bg_auth_1);
            if (rankAuth1 == null) {
                id = R.id.rank_with_bg_auth_1;
                break missingId;
            }
            final AppCompatTextView rankAuth2 = (AppCompatTextView) ViewFinder.findView(rootView, R.id.rank_with_bg_auth_2);
            if (rankAuth2 == null) {
                id = R.id.rank_with_bg_auth_2;
                break missingId;
            }
            final AppCompatTextView rankAuth3 = (AppCompatTextView) ViewFinder.findView(rootView, R.id.rank_with_bg_auth_3);
            if (rankAuth3 == null) {
                id = R.id.rank_with_bg_auth_3;
                break missingId;
            }
            final ImageView rankCover0 = (ImageView) ViewFinder.findView(rootView, R.id.rank_with_bg_cover_0);
            if (rankCover0 == null) {
                id = R.id.rank_with_bg_cover_0;
                break missingId;
            }
            final ImageView rankCover1 = (ImageView) ViewFinder.findView(rootView, R.id.rank_with_bg_cover_1);
            if (rankCover1 == null) {
                id = R.id.rank_with_bg_cover_1;
                break missingId;
            }
            final ImageView rankCover2 = (ImageView) ViewFinder.findView(rootView, R.id.rank_with_bg_cover_2);
            if (rankCover2 == null) {
                id = R.id.rank_with_bg_cover_2;
                break missingId;
            }
            final ImageView rankCover3 = (ImageView) ViewFinder.findView(rootView, R.id.rank_with_bg_cover_3);
            if (rankCover3 == null) {
                id = R.id.rank_with_bg_cover_3;
                break missingId;
            }
            final AppCompatTextView searchHeaderTip = (AppCompatTextView) ViewFinder.findView(rootView, R.id.vh_search_header_tip);
            if (searchHeaderTip == null) {
                id = R.id.vh_search_header_tip;
                break missingId;
            }
            final AppCompatTextView searchHeaderTitle = (AppCompatTextView) ViewFinder.findView(rootView, R.id.vh_search_header_title);
            if (searchHeaderTitle == null) {
                id = R.id.vh_search_header_title;
                break missingId;
            }
            // Slot containers are checked last before viewLine; a missing container is reported
            // only once all authors, covers and header texts have been found.
            final YYLinearLayout searchLayout0 = (YYLinearLayout) ViewFinder.findView(rootView, R.id.vh_search_layout_0);
            if (searchLayout0 == null) {
                id = R.id.vh_search_layout_0;
                break missingId;
            }
            final YYLinearLayout searchLayout1 = (YYLinearLayout) ViewFinder.findView(rootView, R.id.vh_search_layout_1);
            if (searchLayout1 == null) {
                id = R.id.vh_search_layout_1;
                break missingId;
            }
            final YYLinearLayout searchLayout2 = (YYLinearLayout) ViewFinder.findView(rootView, R.id.vh_search_layout_2);
            if (searchLayout2 == null) {
                id = R.id.vh_search_layout_2;
                break missingId;
            }
            final YYLinearLayout searchLayout3 = (YYLinearLayout) ViewFinder.findView(rootView, R.id.vh_search_layout_3);
            if (searchLayout3 == null) {
                id = R.id.vh_search_layout_3;
                break missingId;
            }
            final View viewLine = ViewFinder.findView(rootView, R.id.view_line);
            if (viewLine == null) {
                id = R.id.view_line;
                break missingId;
            }
            // All sixteen children were found non-null; the root cast throws ClassCastException if
            // rootView is not a YYConstraintLayout.
            return new SearchRecomFourBinding((YYConstraintLayout) rootView,
                    bottomShadow,
                    rankAuth0, rankAuth1,
                    rankAuth2, rankAuth3,
                    rankCover0,
                    rankCover1,
                    rankCover2,
                    rankCover3,
                    searchHeaderTip,
                    searchHeaderTitle, searchLayout0,
                    searchLayout1, searchLayout2,
                    searchLayout3,
                    viewLine);
        }
        // Example: if only vh_search_layout_2 is missing, thirteen lookups succeed, the fourteenth
        // sets id and breaks, searchLayout3 and viewLine are never looked up, and the message ends
        // with id/vh_search_layout_2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
