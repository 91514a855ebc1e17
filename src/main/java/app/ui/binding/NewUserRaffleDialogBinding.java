/*
 * Binds the new_user_raffle_dlg layout, a RelativeLayout root with five required children, to
 * public final fields. Both inflate paths inflate the layout and hand the root to bind. bind looks
 * the children up in a fixed order: the button, the mask, the close image, the main LinearLayout
 * and the raffle view. The binding is built only if all five are found. Otherwise a
 * NullPointerException names the first id that came back null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.view.NewUserReffle.NewUserRaffleView;
import com.evveza.adreader.view.NewUserReffle.RaffleButtonView;
import com.evveza.fanti.R;

public final class NewUserRaffleDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as the app's RaffleButtonView, so the layout must place a view of that class, or a
     * subclass, under btn_action.
     */
    @NonNull
    public final RaffleButtonView btnAction;

    @NonNull
    public final View dialogMask;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llMain;

    @NonNull
    public final NewUserRaffleView raffleView;

    /**
     * Private so that every instance comes from bind, where each argument has already been
     * checked.
     */
    private NewUserRaffleDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull RaffleButtonView btnAction, @NonNull View dialogMask,
            @NonNull ImageView ivClose, @NonNull LinearLayout llMain,
            @NonNull NewUserRaffleView raffleView) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.dialogMask = dialogMask;
        this.ivClose = ivClose;
        this.llMain = llMain;
        this.raffleView = raffleView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewUserRaffleDialogBinding bind(@NonNull View rootView) {
        // Overwritten just before each lookup and read only when a lookup fails, so it always
        // names the view that was missing.
        int id;
        id = R.id.btn_action;
        RaffleButtonView btnAction = ViewBindings.findChildViewById(rootView, R.id.btn_action);
        if (btnAction != null) {
            id = R.id.dialog_mask;
            View dialogMask = ViewBindings.findChildViewById(rootView, R.id.dialog_mask);
            if (dialogMask != null) {
                id = R.id.iv_close;
                ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
                if (ivClose != null) {
                    id = R.id.ll_main;
                    LinearLayout llMain = ViewBindings.findChildViewById(rootView, R.id.ll_main);
                    if (llMain != null) {
                        id = R.id.raffle_view;
                        // Checked last, so if the raffle view and an earlier view are both absent,
                        // the error names the earlier one.
                        NewUserRaffleView raffleView = ViewBindings.findChildViewById(rootView, R.id.raffle_view);
                        if (raffleView != null) {
                            // The cast throws ClassCastException if the root is not a
                            // RelativeLayout, even when all five children were found.
                            return new NewUserRaffleDialogBinding((RelativeLayout) rootView, btnAction, dialogMask, ivClose, llMain, raffleView);
                        }
                    }
                }
            }
        }
        // Example: if only iv_close is missing, the first two lookups succeed, the third returns
        // null, and id holds R.id.iv_close when the message is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static NewUserRaffleDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static NewUserRaffleDialogBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.new_user_raffle_dlg, parent, false);
        // With attachToParent true, parent must be non-null. With it false, the root is returned
        // detached, and the caller must add it to a window or container.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
