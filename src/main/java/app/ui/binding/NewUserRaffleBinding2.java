/*
 * Binds the activity_new_user_raffle layout, which has ten required children under a
 * RelativeLayout root. Among them are a BannerPager, a RaffleButtonView, a NewUserRaffleView and a
 * NestedScrollView. inflate forwards to inflateWithParent with no parent, which inflates,
 * optionally adds the root to the parent, and calls bind. bind resolves each child in turn and
 * calls the private constructor only after all ten are found, so every public final field is set
 * from the same tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.evveza.adreader.view.NewUserReffle.NewUserRaffleView;
import com.evveza.adreader.view.NewUserReffle.RaffleButtonView;
import com.evveza.adreader.view.banner.BannerPager;
import com.evveza.fanti.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewUserRaffleBinding2 implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final BannerPager bannerPager;
    @NonNull
    public final RaffleButtonView btnAction;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final View listMask;
    @NonNull
    public final NewUserRaffleView raffleView;
    @NonNull
    public final RelativeLayout rlRaffleRecord;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final NestedScrollView slMain;
    @NonNull
    public final AppCompatTextView tvRuler;
    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Argument order must match the order bind passes them in. Several parameters share a type,
     * two RelativeLayouts and two AppCompatTextViews, so swapping them would still compile but
     * bind the wrong views to the fields.
     */
    private NewUserRaffleBinding2(@NonNull RelativeLayout rootView, @NonNull BannerPager bannerPager, @NonNull RaffleButtonView btnAction, @NonNull ImageView ivBack, @NonNull View listMask, @NonNull NewUserRaffleView raffleView, @NonNull RelativeLayout rlRaffleRecord, @NonNull RelativeLayout rlTitle, @NonNull NestedScrollView slMain, @NonNull AppCompatTextView tvRuler, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.bannerPager = bannerPager;
        this.btnAction = btnAction;
        this.ivBack = ivBack;
        this.listMask = listMask;
        this.raffleView = raffleView;
        this.rlRaffleRecord = rlRaffleRecord;
        this.rlTitle = rlTitle;
        this.slMain = slMain;
        this.tvRuler = tvRuler;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewUserRaffleBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static NewUserRaffleBinding2 inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, it only supplies the root's layout params. Attaching is done
        // separately below, so the same bind call runs whether or not the root is added.
        View root = inflater.inflate(R.layout.activity_new_user_raffle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewUserRaffleBinding2 bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be reported by name.
        int id;
        // Ten checks in this order. With only tv_ruler absent, nine lookups succeed, the break
        // leaves id at R.id.tv_ruler, and tv_title is never looked up.
        missingId: {
            id = R.id.bp_lines;
            BannerPager bannerPager = ViewBindings.findChildViewById(rootView, R.id.bp_lines);
            if (bannerPager == null) {
                break missingId;
            }

            id = R.id.btn_action;
            RaffleButtonView btnAction = ViewBindings.findChildViewById(rootView, R.id.btn_action);
            if (btnAction == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.iv_back);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.list_mask;
            View listMask = ViewBindings.findChildViewById(rootView, R.id.list_mask);
            if (listMask == null) {
                break missingId;
            }

            id = R.id.raffle_view;
            NewUserRaffleView raffleView = ViewBindings.findChildViewById(rootView, R.id.raffle_view);
            if (raffleView == null) {
                break missingId;
            }

            id = R.id.rl_raffle_record;
            RelativeLayout rlRaffleRecord = ViewBindings.findChildViewById(rootView, R.id.rl_raffle_record);
            if (rlRaffleRecord == null) {
                break missingId;
            }

            id = R.id.rl_title;
            RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, R.id.rl_title);
            if (rlTitle == null) {
                break missingId;
            }

            id = R.id.sl_main;
            NestedScrollView slMain = ViewBindings.findChildViewById(rootView, R.id.sl_main);
            if (slMain == null) {
                break missingId;
            }

            id = R.id.tv_ruler;
            AppCompatTextView tvRuler = ViewBindings.findChildViewById(rootView, R.id.tv_ruler);
            if (tvRuler == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned non-null. The root must be a
            // RelativeLayout, or the cast throws ClassCastException.
            return new NewUserRaffleBinding2((RelativeLayout) rootView, bannerPager, 
            btnAction, ivBack, listMask, raffleView, rlRaffleRecord, rlTitle, slMain, tvRuler, 
            tvTitle);
        }
        // A view found under the right id but of the wrong class never reaches here. The generic
        // result of findChildViewById is checked at each assignment above and throws
        // ClassCastException there.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
