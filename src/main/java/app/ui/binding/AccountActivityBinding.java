/*
 * Wraps the ConstraintLayout root of R.layout.activity_account and 33 views inside it, each found
 * once by ID and kept in a final field so callers can use them without repeated lookups. An
 * instance comes either from one of the two inflate overloads, which both inflate the layout and
 * then call bind, or from calling bind directly on a view tree that is already inflated. bind
 * checks the views one after another in a fixed order and builds the object only when every one of
 * them is present. The first missing ID ends the lookup and is named in a NullPointerException.
 * The instance holds no other state, and getRoot returns the same root view that bind was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

/**
 * Every field is final and set once in the private constructor, which only bind calls. So any
 * instance a caller holds has all 33 looked-up views non-null, and each field keeps the same view
 * object for the life of the binding.
 */
public final class AccountActivityBinding implements RootProvider {
    /**
     * Private, unlike the other fields, and read only through getRoot. It is the same view passed
     * to bind, cast to ConstraintLayout. A layout whose root has another type therefore fails in
     * bind with ClassCastException, and only after all 33 lookups have succeeded.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up first, under R.id.cl_vip. If it is absent, the error names cl_vip even when other
     * views are missing as well.
     */
    @NonNull
    public final ConstraintLayout clVip;

    /**
     * A ConstraintLayout Group. Setting its visibility applies to every view the group references,
     * and this can override visibility that was set on those views one by one.
     */
    @NonNull
    public final Group coinGroup;

    /**
     * Field names are the view IDs in camel case, for example earn_coin_tv becomes earnCoinTv.
     * This is how to find a field's view in activity_account.
     */
    @NonNull
    public final AppCompatTextView earnCoinTv;

    @NonNull
    public final AppCompatImageView ivBack;

    /**
     * Its ID comes from a different R class, written out by its full package name in bind, not
     * from the app's R. The layout must still contain a view with that ID, or bind fails on it.
     */
    @NonNull
    public final View line;

    @NonNull
    public final View mainMask;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final AppCompatTextView tvAccountId;

    @NonNull
    public final AppCompatTextView tvCashList;

    @NonNull
    public final AppCompatTextView tvCoin;

    @NonNull
    public final AppCompatTextView tvCoinGroup;

    @NonNull
    public final AppCompatTextView tvCoinList;

    @NonNull
    public final AppCompatTextView tvConsList;

    @NonNull
    public final AppCompatTextView tvIdGroup;

    @NonNull
    public final AppCompatTextView tvOpenVip;

    @NonNull
    public final AppCompatTextView tvRechargeList;

    /**
     * R.id.tv_title is also looked up by AppTipDialogBinding2. Each bind searches only the tree it
     * is given, so the same ID in two layouts does not make the bindings interfere.
     */
    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvTopup;

    @NonNull
    public final AppCompatTextView tvVip;

    @NonNull
    public final AppCompatTextView tvVipEnd;

    @NonNull
    public final AppCompatTextView tvVipRecord;

    @NonNull
    public final AppCompatTextView tvWithdrawRecord;

    @NonNull
    public final AppCompatTextView tvYb;

    @NonNull
    public final AppCompatTextView tvYbGroup;

    /**
     * This field, the other vG*Line* fields, vLine1, vLine2, viewTemp and vipLineV are typed only
     * as View. Callers can use View methods on them but need a cast for anything more specific.
     */
    @NonNull
    public final View vG0Line1;

    @NonNull
    public final View vG1Line1;

    @NonNull
    public final View vG1Line2;

    @NonNull
    public final View vG2Line1;

    @NonNull
    public final View vG2Line2;

    @NonNull
    public final View vLine1;

    @NonNull
    public final View vLine2;

    @NonNull
    public final View viewTemp;

    @NonNull
    public final View vipLineV;

    private AccountActivityBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clVip,
            @NonNull Group coinGroup,
            @NonNull AppCompatTextView earnCoinTv,
            @NonNull AppCompatImageView ivBack,
            @NonNull View line,
            @NonNull View mainMask,
            @NonNull RelativeLayout rlTitle,
            @NonNull AppCompatTextView tvAccountId,
            @NonNull AppCompatTextView tvCashList,
            @NonNull AppCompatTextView tvCoin,
            @NonNull AppCompatTextView tvCoinGroup,
            @NonNull AppCompatTextView tvCoinList,
            @NonNull AppCompatTextView tvConsList,
            @NonNull AppCompatTextView tvIdGroup,
            @NonNull AppCompatTextView tvOpenVip,
            @NonNull AppCompatTextView tvRechargeList,
            @NonNull AppCompatTextView tvTitle,
            @NonNull AppCompatTextView tvTopup,
            @NonNull AppCompatTextView tvVip,
            @NonNull AppCompatTextView tvVipEnd,
            @NonNull AppCompatTextView tvVipRecord,
            @NonNull AppCompatTextView tvWithdrawRecord,
            @NonNull AppCompatTextView tvYb,
            @NonNull AppCompatTextView tvYbGroup,
            @NonNull View vG0Line1,
            @NonNull View vG1Line1,
            @NonNull View vG1Line2,
            @NonNull View vG2Line1,
            @NonNull View vG2Line2,
            @NonNull View vLine1,
            @NonNull View vLine2,
            @NonNull View viewTemp,
            @NonNull View vipLineV
    ) {
        // Plain assignments with no checks. The binding keeps the view objects of the bound tree
        // itself, so changes made through a field act directly on that tree.
        this.rootView = rootView;
        this.clVip = clVip;
        this.coinGroup = coinGroup;
        this.earnCoinTv = earnCoinTv;
        this.ivBack = ivBack;
        this.line = line;
        this.mainMask = mainMask;
        this.rlTitle = rlTitle;
        this.tvAccountId = tvAccountId;
        this.tvCashList = tvCashList;
        this.tvCoin = tvCoin;
        this.tvCoinGroup = tvCoinGroup;
        this.tvCoinList = tvCoinList;
        this.tvConsList = tvConsList;
        this.tvIdGroup = tvIdGroup;
        this.tvOpenVip = tvOpenVip;
        this.tvRechargeList = tvRechargeList;
        this.tvTitle = tvTitle;
        this.tvTopup = tvTopup;
        this.tvVip = tvVip;
        this.tvVipEnd = tvVipEnd;
        this.tvVipRecord = tvVipRecord;
        this.tvWithdrawRecord = tvWithdrawRecord;
        this.tvYb = tvYb;
        this.tvYbGroup = tvYbGroup;
        this.vG0Line1 = vG0Line1;
        this.vG1Line1 = vG1Line1;
        this.vG1Line2 = vG1Line2;
        this.vG2Line1 = vG2Line1;
        this.vG2Line2 = vG2Line2;
        this.vLine1 = vLine1;
        this.vLine2 = vLine2;
        this.viewTemp = viewTemp;
        this.vipLineV = vipLineV;
    }

    /**
     * The ConstraintLayout return type lets callers holding this class use layout methods on the
     * root without a cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup is nested inside the non-null check of the one before, so the constructor is
     * reached only when all 33 views are found. The lookups run in alphabetical order of the ID
     * names, not in their order on screen. Before each lookup its ID is stored in id, and a null
     * result drops out of all the nested blocks with id still holding that ID. For example, if
     * cl_vip, coin_group and earn_coin_tv are found but iv_back is not, the exception names
     * iv_back, even if tv_title is also missing.
     */
    @NonNull
    public static AccountActivityBinding bind(@NonNull View view) {
        // Seeded with the first ID, so the failure path at the end has a real ID to report even
        // when the very first lookup fails.
        int id = R.id.cl_vip;
        ConstraintLayout clVip = ViewFinder.findView(view, R.id.cl_vip);
        if (clVip != null) {
            id = R.id.coin_group;
            Group coinGroup = ViewFinder.findView(view, R.id.coin_group);
            if (coinGroup != null) {
                id = R.id.earn_coin_tv;
                AppCompatTextView earnCoinTv = ViewFinder.findView(view, R.id.earn_coin_tv);
                if (earnCoinTv != null) {
                    id = R.id.iv_back;
                    AppCompatImageView ivBack = ViewFinder.findView(view, R.id.iv_back);
                    if (ivBack != null) {
                        // Both the stored id and the lookup use the fully qualified R constant.
                        // This keeps the reported name in step with the ID that was actually
                        // searched for.
                        id = com.hjq.shape.R.id.line;
                        View line = ViewFinder.findView(view, com.hjq.shape.R.id.line);
                        if (line != null) {
                            id = R.id.main_mask;
                            View mainMask = ViewFinder.findView(view, R.id.main_mask);
                            if (mainMask != null) {
                                id = R.id.rl_title;
                                RelativeLayout rlTitle = ViewFinder.findView(view, R.id.rl_title);
                                if (rlTitle != null) {
                                    id = R.id.tv_account_id;
                                    AppCompatTextView tvAccountId = ViewFinder.findView(view, R.id.tv_account_id);
                                    if (tvAccountId != null) {
                                        id = R.id.tv_cash_list;
                                        AppCompatTextView tvCashList = ViewFinder.findView(view, R.id.tv_cash_list);
                                        if (tvCashList != null) {
                                            id = R.id.tv_coin;
                                            AppCompatTextView tvCoin = ViewFinder.findView(view, R.id.tv_coin);
                                            if (tvCoin != null) {
                                                id = R.id.tv_coin_group;
                                                AppCompatTextView tvCoinGroup = ViewFinder.findView(view, R.id.tv_coin_group);
                                                if (tvCoinGroup != null) {
                                                    id = R.id.tv_coin_list;
                                                    AppCompatTextView tvCoinList = ViewFinder.findView(view, R.id.tv_coin_list);
                                                    if (tvCoinList != null) {
                                                        id = R.id.tv_cons_list;
                                                        AppCompatTextView tvConsList = ViewFinder.findView(view, R.id.tv_cons_list);
                                                        if (tvConsList != null) {
                                                            id = R.id.tv_id_group;
                                                            AppCompatTextView tvIdGroup = ViewFinder.findView(view, R.id.tv_id_group);
                                                            if (tvIdGroup != null) {
                                                                id = R.id.tv_open_vip;
                                                                AppCompatTextView tvOpenVip = ViewFinder.findView(view, R.id.tv_open_vip);
                                                                if (tvOpenVip != null) {
                                                                    id = R.id.tv_recharge_list;
                                                                    AppCompatTextView tvRechargeList = ViewFinder.findView(view, R.id.tv_recharge_list);
                                                                    if (tvRechargeList != null) {
                                                                        id = R.id.tv_title;
                                                                        AppCompatTextView tvTitle = ViewFinder.findView(view, R.id.tv_title);
                                                                        if (tvTitle != null) {
                                                                            id = R.id.tv_topup;
                                                                            AppCompatTextView tvTopup = ViewFinder.findView(view, R.id.tv_topup);
                                                                            if (tvTopup != null) {
                                                                                id = R.id.tv_vip;
                                                                                AppCompatTextView tvVip = ViewFinder.findView(view, R.id.tv_vip);
                                                                                if (tvVip != null) {
                                                                                    id = R.id.tv_vip_end;
                                                                                    AppCompatTextView tvVipEnd = ViewFinder.findView(view, R.id.tv_vip_end);
                                                                                    if (tvVipEnd != null) {
                                                                                        id = R.id.tv_vip_record;
                                                                                        AppCompatTextView tvVipRecord = ViewFinder.findView(view, R.id.tv_vip_record);
                                                                                        if (tvVipRecord != null) {
                                                                                            id = R.id.tv_withdraw_record;
                                                                                            AppCompatTextView tvWithdrawRecord = ViewFinder.findView(view, R.id.tv_withdraw_record);
                                                                                            if (tvWithdrawRecord != null) {
                                                                                                id = R.id.tv_yb;
                                                                                                AppCompatTextView tvYb = ViewFinder.findView(view, R.id.tv_yb);
                                                                                                if (tvYb != null) {
                                                                                                    id = R.id.tv_yb_group;
                                                                                                    AppCompatTextView tvYbGroup = ViewFinder.findView(view, R.id.tv_yb_group);
                                                                                                    if (tvYbGroup != null) {
                                                                                                        id = R.id.v_g0_line1;
                                                                                                        View vG0Line1 = ViewFinder.findView(view, R.id.v_g0_line1);
                                                                                                        if (vG0Line1 != null) {
                                                                                                            id = R.id.v_g1_line1;
                                                                                                            View vG1Line1 = ViewFinder.findView(view, R.id.v_g1_line1);
                                                                                                            if (vG1Line1 != null) {
                                                                                                                id = R.id.v_g1_line2;
                                                                                                                View vG1Line2 = ViewFinder.findView(view, R.id.v_g1_line2);
                                                                                                                if (vG1Line2 != null) {
                                                                                                                    id = R.id.v_g2_line1;
                                                                                                                    View vG2Line1 = ViewFinder.findView(view, R.id.v_g2_line1);
                                                                                                                    if (vG2Line1 != null) {
                                                                                                                        id = R.id.v_g2_line2;
                                                                                                                        View vG2Line2 = ViewFinder.findView(view, R.id.v_g2_line2);
                                                                                                                        if (vG2Line2 != null) {
                                                                                                                            id = R.id.v_line1;
                                                                                                                            View vLine1 = ViewFinder.findView(view, R.id.v_line1);
                                                                                                                            if (vLine1 != null) {
                                                                                                                                id = R.id.v_line2;
                                                                                                                                View vLine2 = ViewFinder.findView(view, R.id.v_line2);
                                                                                                                                if (vLine2 != null) {
                                                                                                                                    id = R.id.view_temp;
                                                                                                                                    View viewTemp = ViewFinder.findView(view, R.id.view_temp);
                                                                                                                                    if (viewTemp != null) {
                                                                                                                                        // Last of the checks. Adding a new required view
                                                                                                                                        // means adding one more nested block like this, and
                                                                                                                                        // passing its local to the constructor in the
                                                                                                                                        // position of its field.
                                                                                                                                        id = R.id.vip_line_v;
                                                                                                                                        View vipLineV = ViewFinder.findView(view, R.id.vip_line_v);
                                                                                                                                        if (vipLineV != null) {
                                                                                                                                            // Reached only with every local non-null. view
                                                                                                                                            // itself is cast here, so a root that is not a
                                                                                                                                            // ConstraintLayout throws ClassCastException at this
                                                                                                                                            // point instead of taking the NullPointerException
                                                                                                                                            // path below.
                                                                                                                                            return new AccountActivityBinding(
                                                                                                                                                    (ConstraintLayout) view,
                                                                                                                                                    clVip,
                                                                                                                                                    coinGroup,
                                                                                                                                                    earnCoinTv,
                                                                                                                                                    ivBack,
                                                                                                                                                    line,
                                                                                                                                                    mainMask,
                                                                                                                                                    rlTitle,
                                                                                                                                                    tvAccountId,
                                                                                                                                                    tvCashList,
                                                                                                                                                    tvCoin,
                                                                                                                                                    tvCoinGroup,
                                                                                                                                                    tvCoinList,
                                                                                                                                                    tvConsList,
                                                                                                                                                    tvIdGroup,
                                                                                                                                                    tvOpenVip,
                                                                                                                                                    tvRechargeList,
                                                                                                                                                    tvTitle,
                                                                                                                                                    tvTopup,
                                                                                                                                                    tvVip,
                                                                                                                                                    tvVipEnd,
                                                                                                                                                    tvVipRecord,
                                                                                                                                                    tvWithdrawRecord,
                                                                                                                                                    tvYb,
                                                                                                                                                    tvYbGroup,
                                                                                                                                                    vG0Line1,
                                                                                                                                                    vG1Line1,
                                                                                                                                                    vG1Line2,
                                                                                                                                                    vG2Line1,
                                                                                                                                                    vG2Line2,
                                                                                                                                                    vLine1,
                                                                                                                                                    vLine2,
                                                                                                                                                    viewTemp,
                                                                                                                                                    vipLineV
                                                                                                                                            );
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
        // Reached only when some lookup returned null. getResourceName turns the integer id into
        // its full resource name (package, type and entry) for the message, which is easier to
        // trace than a raw number.
        String missingId = view.getResources().getResourceName(id);
        // Throwing instead of returning null means callers can rely on a non-null result without
        // checking it. Code that must cope with a layout lacking these views would have to catch
        // this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Uses no parent and does not attach. With no parent, LayoutInflater builds no LayoutParams
     * for the root, so the layout_ attributes on the root element of activity_account are not
     * applied at inflation.
     */
    @NonNull
    public static AccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_account and binds it in one call. When attachToParent is true, parent must
     * be non-null, because addView is called on it. When attachToParent is false, parent may be
     * null, or non-null just to supply LayoutParams.
     */
    @NonNull
    public static AccountActivityBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is passed as false even when attachToParent is true. With false, inflate
        // returns the layout's own root rather than parent, which is the view bind needs to
        // search. Passing parent still lets LayoutInflater build the root's LayoutParams from its
        // layout_ attributes.
        View root = inflater.inflate(R.layout.activity_account, parent, false);
        if (attachToParent) {
            // addView keeps the LayoutParams that the inflate call set on root. This runs before
            // bind, so if bind throws, root is already attached to parent.
            parent.addView(root);
        }
        // bind may throw NullPointerException for a missing view or ClassCastException for a root
        // of the wrong type.
        return bind(root);
    }
}
