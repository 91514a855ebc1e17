/*
 * Binds the get_listen_book_permission_dlg layout, exposing its RelativeLayout root and nine
 * required child views as final fields: a button, a mask view, two images, a nested RelativeLayout
 * and four text views. inflate builds the view tree and hands its root to bind. bind resolves all
 * nine children in declaration order before the private constructor stores them. A layout missing
 * any of them never yields an instance; the first absent id is reported in a NullPointerException
 * instead.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.R;

public final class PermissionDialogBinding implements ViewBinding
{

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatButton button;

    /**
     * Declared as plain View, so a view of any type carrying the dialog_mask id satisfies the
     * lookup.
     */
    @NonNull
    public final View dialogMask;

    /**
     * Typed AppCompatImageView, while ivTop is a plain ImageView. The generic result of
     * findChildViewById is cast at the assignment in bind, so a type mismatch with the layout
     * surfaces there as ClassCastException.
     */
    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final ImageView ivTop;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final AppCompatTextView tvCoinExc;

    @NonNull
    public final AppCompatTextView tvNotice;

    @NonNull
    public final AppCompatTextView tvRewardVideo;

    @NonNull
    public final AppCompatTextView tvTitle;

    private PermissionDialogBinding(
            @NonNull RelativeLayout rootView,
            @NonNull AppCompatButton button,
            @NonNull View dialogMask,
            @NonNull AppCompatImageView ivClose,
            @NonNull ImageView ivTop,
            @NonNull RelativeLayout rlTop,
            @NonNull AppCompatTextView tvCoinExc,
            @NonNull AppCompatTextView tvNotice,
            @NonNull AppCompatTextView tvRewardVideo,
            @NonNull AppCompatTextView tvTitle)
    {
        this.rootView = rootView;
        this.button = button;
        this.dialogMask = dialogMask;
        this.ivClose = ivClose;
        this.ivTop = ivTop;
        this.rlTop = rlTop;
        this.tvCoinExc = tvCoinExc;
        this.tvNotice = tvNotice;
        this.tvRewardVideo = tvRewardVideo;
        this.tvTitle = tvTitle;
    }

    /**
     * Each lookup assigns id first and then searches below the root, so when a lookup returns null
     * the break leaves id pointing at the missing view. For example, if tv_reward_video is absent,
     * the seven earlier lookups succeed and the break fires at the eighth. The message then names
     * tv_reward_video, and tv_title is never looked up.
     */
    @NonNull
    public static PermissionDialogBinding bind(@NonNull View rootView)
    {
        int id;
        missingId:
        {
            id = R.id.button;
            AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null)
            {
                break missingId;
            }

            id = com.evveza.fanti.R.id.dialog_mask;
            View dialogMask = ViewBindings.findChildViewById(rootView, id);
            if (dialogMask == null)
            {
                break missingId;
            }

            id = com.evveza.fanti.R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null)
            {
                break missingId;
            }

            id = com.evveza.fanti.R.id.iv_top;
            ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null)
            {
                break missingId;
            }

            id = com.evveza.fanti.R.id.rl_top;
            RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
            if (rlTop == null)
            {
                break missingId;
            }

            id = com.evveza.fanti.R.id.tv_coin_exc;
            AppCompatTextView tvCoinExc = ViewBindings.findChildViewById(rootView, id);
            if (tvCoinExc == null)
            {
                break missingId;
            }

            id = com.evveza.fanti.R.id.tv_notice;
            AppCompatTextView tvNotice = ViewBindings.findChildViewById(rootView, id);
            if (tvNotice == null)
            {
                break missingId;
            }

            id = com.evveza.fanti.R.id.tv_reward_video;
            AppCompatTextView tvRewardVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvRewardVideo == null)
            {
                break missingId;
            }

            id = com.evveza.fanti.R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null)
            {
                break missingId;
            }

            // Reached only when all nine lookups succeeded. The root cast requires the inflated or
            // passed view to be a RelativeLayout.
            return new PermissionDialogBinding(((RelativeLayout) rootView), button, dialogMask,
                    ivClose, ivTop, rlTop, tvCoinExc, tvNotice, tvRewardVideo, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * No parent means the root's layout_ attributes produce no LayoutParams. Whoever adds the root
     * later supplies them.
     */
    @NonNull
    public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always false, so inflate returns the dialog root itself. With attachToParent
     * true, the parent must be non-null. The root is added before bind runs, so a bind failure
     * leaves it attached.
     */
    @NonNull
    public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        View root = inflater.inflate(com.evveza.fanti.R.layout.get_listen_book_permission_dlg, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot()
    {
        return rootView;
    }
}
