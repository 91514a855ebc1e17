/*
 * Gives typed access to the views of the dialog_unlock_auto_page layout, whose root is a
 * RelativeLayout. Callers either inflate the layout through one of the two inflate methods or hand
 * an existing tree to bind, and every path ends in bind. bind resolves six IDs, from iv_close
 * through view_night_mask, in declaration order before calling the private constructor. Because
 * bind throws on the first unresolved ID, a returned binding always has all six fields set.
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

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class DialogUnlockAutoPageBinding implements RootProvider {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final View openVipBg;

    @NonNull
    public final AppCompatTextView openVipTv;

    @NonNull
    public final AppCompatTextView tvExcAutoPage;

    @NonNull
    public final View viewBottomHolder;

    @NonNull
    public final View viewNightMask;

    /**
     * Only bind calls this, so every parameter has already passed a null check.
     */
    private DialogUnlockAutoPageBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivClose, @NonNull View openVipBg, @NonNull AppCompatTextView openVipTv,
            @NonNull AppCompatTextView tvExcAutoPage, @NonNull View viewBottomHolder,
            @NonNull View viewNightMask) {
        this.root = rootView;
        this.ivClose = ivClose;
        this.openVipBg = openVipBg;
        this.openVipTv = openVipTv;
        this.tvExcAutoPage = tvExcAutoPage;
        this.viewBottomHolder = viewBottomHolder;
        this.viewNightMask = viewNightMask;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogUnlockAutoPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for an unattached tree with no parent to resolve the root's layout attributes
        // against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUnlockAutoPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed so that attaching is done by addView, and only when asked; parent, when
        // given, still shapes the root's LayoutParams.
        View root = inflater.inflate(R.layout.dialog_unlock_auto_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUnlockAutoPageBinding bind(@NonNull View rootView) {
        int id;
        // A missing view leaves the block with its ID kept for the error message.
        missingId:
        {
            id = R.id.iv_close;
            ImageView ivClose = ViewFinder.findView(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.open_vip_bg;
            View openVipBg = ViewFinder.findView(rootView, id);
            if (openVipBg == null) {
                break missingId;
            }
            id = R.id.open_vip_tv;
            AppCompatTextView openVipTv = ViewFinder.findView(rootView, id);
            if (openVipTv == null) {
                break missingId;
            }
            id = R.id.tv_exc_auto_page;
            AppCompatTextView tvExcAutoPage = ViewFinder.findView(rootView, id);
            if (tvExcAutoPage == null) {
                break missingId;
            }
            id = R.id.view_bottom_holder;
            View viewBottomHolder = ViewFinder.findView(rootView, id);
            if (viewBottomHolder == null) {
                break missingId;
            }
            id = R.id.view_night_mask;
            View viewNightMask = ViewFinder.findView(rootView, id);
            if (viewNightMask == null) {
                break missingId;
            }
            // rootView must be a RelativeLayout; calling bind on a differently rooted view fails
            // with ClassCastException after all six lookups pass.
            return new DialogUnlockAutoPageBinding((RelativeLayout) rootView, ivClose, openVipBg, openVipTv,
                    tvExcAutoPage, viewBottomHolder, viewNightMask);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message,
        // e.g. ending in id/open_vip_tv when that view is the first one missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
