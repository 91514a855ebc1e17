/*
 * Builds a typed holder for the new_user_raffle_result_dlg layout. inflate and inflateInto produce
 * the view tree and pass it to bind. bind looks up nine required descendants by id and stores
 * them, with the RelativeLayout root, in final fields. The binding keeps no other state; it gives
 * callers direct references so they avoid repeated lookups. Binding fails fast with
 * NullPointerException when any id is absent, so the layout and this class must keep the same ids
 * and view types.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class NewUserRaffleResultBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final View dialogMask;

    @NonNull
    public final ImageView ivBanner;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llMain;

    @NonNull
    public final AppCompatTextView tvBigButton;

    @NonNull
    public final AppCompatTextView tvDesc;

    @NonNull
    public final AppCompatTextView tvGetMoneyButton;

    @NonNull
    public final AppCompatTextView tvNotice;

    @NonNull
    public final AppCompatTextView tvReadButton;

    /**
     * Private; instances come only from bind, which passes a non-null value for every argument.
     */
    private NewUserRaffleResultBinding(@NonNull RelativeLayout root,
                                       @NonNull View dialogMask,
                                       @NonNull ImageView ivBanner,
                                       @NonNull ImageView ivClose,
                                       @NonNull LinearLayout llMain,
                                       @NonNull AppCompatTextView tvBigButton,
                                       @NonNull AppCompatTextView tvDesc,
                                       @NonNull AppCompatTextView tvGetMoneyButton,
                                       @NonNull AppCompatTextView tvNotice,
                                       @NonNull AppCompatTextView tvReadButton) {
        this.root = root;
        this.dialogMask = dialogMask;
        this.ivBanner = ivBanner;
        this.ivClose = ivClose;
        this.llMain = llMain;
        this.tvBigButton = tvBigButton;
        this.tvDesc = tvDesc;
        this.tvGetMoneyButton = tvGetMoneyButton;
        this.tvNotice = tvNotice;
        this.tvReadButton = tvReadButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static NewUserRaffleResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    /**
     * Passing parent with attach set to false lets the root get layout params built from parent's
     * type. Attaching is left to the explicit addView. A null parent with attachToParent set to
     * true throws NullPointerException.
     */
    @NonNull
    public static NewUserRaffleResultBinding inflateInto(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.new_user_raffle_result_dlg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Walks the ids in a fixed order inside the labeled block missingId. id is set before each
     * lookup, so when a lookup returns null, break leaves the block with id still naming the view
     * that failed. findChildViewById has an unchecked generic return, so a view of the wrong class
     * fails with ClassCastException on assignment, not with a null.
     */
    @NonNull
    public static NewUserRaffleResultBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.dialog_mask;
            View dialogMask = ViewBindings.findChildViewById(rootView, id);
            if (dialogMask == null) {
                break missingId;
            }

            id = R.id.iv_banner;
            ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivBanner == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_main;
            LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
            if (llMain == null) {
                break missingId;
            }

            id = R.id.tv_big_button;
            AppCompatTextView tvBigButton = ViewBindings.findChildViewById(rootView, id);
            if (tvBigButton == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_get_money_button;
            AppCompatTextView tvGetMoneyButton = ViewBindings.findChildViewById(rootView, id);
            if (tvGetMoneyButton == null) {
                break missingId;
            }

            id = R.id.tv_notice;
            AppCompatTextView tvNotice = ViewBindings.findChildViewById(rootView, id);
            if (tvNotice == null) {
                break missingId;
            }

            id = R.id.tv_read_button;
            AppCompatTextView tvReadButton = ViewBindings.findChildViewById(rootView, id);
            if (tvReadButton == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed. The cast throws ClassCastException if
            // the layout root is not a RelativeLayout.
            return new NewUserRaffleResultBinding((RelativeLayout) rootView, dialogMask, ivBanner,
                    ivClose, llMain, tvBigButton, tvDesc, tvGetMoneyButton, tvNotice, tvReadButton);
        }
        // Example: if tv_desc is absent, the first five lookups have passed and id holds
        // R.id.tv_desc. The message then ends with that id's resource name in package:id/entry
        // form.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
