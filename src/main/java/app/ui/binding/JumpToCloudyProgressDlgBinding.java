/*
 * Wraps the jump_to_cloudy_progress_dlg layout in an object that exposes each of its seven
 * required children as a non-null final field: two AppCompatButtons, a mask View, two nested
 * RelativeLayouts and two text views, all under a RelativeLayout root. inflate parses the layout
 * and passes the new root to bind, while bind alone attaches to a tree that already exists. bind
 * checks the children in declaration order and either returns a complete instance or throws, so
 * callers never receive a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class JumpToCloudyProgressDlgBinding implements RootProvider {
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final AppCompatButton btCancel;
    @NonNull
    public final AppCompatButton btJump;
    @NonNull
    public final View dialogMask;
    @NonNull
    public final RelativeLayout rlLine;
    @NonNull
    public final RelativeLayout rlTop;
    @NonNull
    public final AppCompatTextView tvNotice;
    @NonNull
    public final AppCompatTextView tvTitle;

    private JumpToCloudyProgressDlgBinding(@NonNull RelativeLayout root, @NonNull AppCompatButton btCancel,
            @NonNull AppCompatButton btJump, @NonNull View dialogMask,
            @NonNull RelativeLayout rlLine, @NonNull RelativeLayout rlTop,
            @NonNull AppCompatTextView tvNotice, @NonNull AppCompatTextView tvTitle) {
        this.root = root;
        this.btCancel = btCancel;
        this.btJump = btJump;
        this.dialogMask = dialogMask;
        this.rlLine = rlLine;
        this.rlTop = rlTop;
        this.tvNotice = tvNotice;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static JumpToCloudyProgressDlgBinding bind(@NonNull View view) {
        // id is reassigned before every lookup so that, on the first null, it still identifies the
        // missing child for the error message at the end.
        int id = com.evveza.fanti.R.id.bt_cancel;
        AppCompatButton btCancel = ViewFinder.findView(view, id);
        if (btCancel != null) {
            id = com.evveza.fanti.R.id.bt_jump;
            AppCompatButton btJump = ViewFinder.findView(view, id);
            if (btJump != null) {
                id = com.evveza.fanti.R.id.dialog_mask;
                View dialogMask = ViewFinder.findView(view, id);
                if (dialogMask != null) {
                    id = com.evveza.fanti.R.id.rl_line;
                    RelativeLayout rlLine = ViewFinder.findView(view, id);
                    if (rlLine != null) {
                        id = com.evveza.fanti.R.id.rl_top;
                        RelativeLayout rlTop = ViewFinder.findView(view, id);
                        if (rlTop != null) {
                            id = com.evveza.fanti.R.id.tv_notice;
                            AppCompatTextView tvNotice = ViewFinder.findView(view, id);
                            if (tvNotice != null) {
                                id = com.evveza.fanti.R.id.tv_title;
                                AppCompatTextView tvTitle = ViewFinder.findView(view, id);
                                if (tvTitle != null) {
                                    // The returned root is the bound view cast to RelativeLayout;
                                    // passing a view of another type fails here rather than in a
                                    // later getRoot call.
                                    return new JumpToCloudyProgressDlgBinding((RelativeLayout) view, btCancel, btJump, dialogMask, rlLine, rlTop, tvNotice, tvTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if bt_cancel and bt_jump resolve but dialog_mask does not, id still holds
        // dialog_mask and the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static JumpToCloudyProgressDlgBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching; the caller must add getRoot to a
        // container or window itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JumpToCloudyProgressDlgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false in this call; attaching is done by the addView below only when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(com.evveza.fanti.R.layout.jump_to_cloudy_progress_dlg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the same RelativeLayout passed to the constructor, narrowed from View so callers can
     * use RelativeLayout methods directly.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() { return root; }
}
