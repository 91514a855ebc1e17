/*
 * Binds the item_sign_style2_big layout: a FrameLayout root containing a bottom FrameLayout, four
 * ImageViews and two AppCompatTextViews. inflate creates the tree and bind resolves seven IDs in
 * order, keeping each view in a final field. The first ID not found ends the search with a
 * NullPointerException carrying its resource name. Callers read the public fields directly once a
 * binding is returned.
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

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class ItemSignStyle2BigBinding implements RootProvider {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Bound from R.id.fl_bottom_container, a FrameLayout separate from the root field.
     */
    @NonNull
    public final FrameLayout bottomContainer;

    /**
     * Bound from R.id.iv_already_received.
     */
    @NonNull
    public final ImageView alreadyReceivedIcon;

    @NonNull
    public final ImageView awardTypeIcon;

    /**
     * Bound from R.id.iv_cur_day_anim.
     */
    @NonNull
    public final ImageView curDayAnimIcon;

    /**
     * Bound from R.id.iv_next_day_tips.
     */
    @NonNull
    public final ImageView nextDayTipsIcon;

    /**
     * Bound from R.id.tv_award_num; dayNumText below comes from R.id.tv_day_num.
     */
    @NonNull
    public final AppCompatTextView awardNumText;

    @NonNull
    public final AppCompatTextView dayNumText;

    /**
     * The four ImageView parameters run alreadyReceived, awardType, curDayAnim, nextDayTips,
     * matching the lookup order in bind, and the two texts follow as awardNum then dayNum.
     * Swapping same-typed arguments would still compile.
     */
    private ItemSignStyle2BigBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bottomContainer,
            @NonNull ImageView alreadyReceivedIcon, @NonNull ImageView awardTypeIcon,
            @NonNull ImageView curDayAnimIcon, @NonNull ImageView nextDayTipsIcon,
            @NonNull AppCompatTextView awardNumText, @NonNull AppCompatTextView dayNumText) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.alreadyReceivedIcon = alreadyReceivedIcon;
        this.awardTypeIcon = awardTypeIcon;
        this.curDayAnimIcon = curDayAnimIcon;
        this.nextDayTipsIcon = nextDayTipsIcon;
        this.awardNumText = awardNumText;
        this.dayNumText = dayNumText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSignStyle2BigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSignStyle2BigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only. Attaching is left to addView, so root stays the
        // layout's own FrameLayout for the cast in bind.
        View root = inflater.inflate(R.layout.item_sign_style2_big, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSignStyle2BigBinding bind(@NonNull View rootView) {
        int id;
        // For example, if the bottom container and all four icons exist but tv_award_num does not,
        // id was last set to R.id.tv_award_num. The inner checks are skipped, break leaves the
        // block, and the message names tv_award_num.
        missingId: {
            id = R.id.fl_bottom_container;
            FrameLayout bottomContainer = ViewFinder.findView(rootView, id);
            if (bottomContainer != null) {
                id = R.id.iv_already_received;
                ImageView alreadyReceivedIcon = ViewFinder.findView(rootView, id);
                if (alreadyReceivedIcon != null) {
                    id = R.id.iv_award_type;
                    ImageView awardTypeIcon = ViewFinder.findView(rootView, id);
                    if (awardTypeIcon != null) {
                        id = R.id.iv_cur_day_anim;
                        ImageView curDayAnimIcon = ViewFinder.findView(rootView, id);
                        if (curDayAnimIcon != null) {
                            id = R.id.iv_next_day_tips;
                            ImageView nextDayTipsIcon = ViewFinder.findView(rootView, id);
                            if (nextDayTipsIcon != null) {
                                id = R.id.tv_award_num;
                                AppCompatTextView awardNumText = ViewFinder.findView(rootView, id);
                                if (awardNumText != null) {
                                    id = R.id.tv_day_num;
                                    AppCompatTextView dayNumText = ViewFinder.findView(rootView, id);
                                    if (dayNumText != null) {
                                        // The root is cast to FrameLayout only here, after all
                                        // seven lookups have succeeded.
                                        return new ItemSignStyle2BigBinding((FrameLayout) rootView, bottomContainer, alreadyReceivedIcon, awardTypeIcon, curDayAnimIcon, nextDayTipsIcon, awardNumText, dayNumText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
