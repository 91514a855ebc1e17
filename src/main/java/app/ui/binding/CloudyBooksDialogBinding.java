/*
 * Gives typed access to the seven child views of the pull_cloudy_books_dlg layout under a
 * RelativeLayout root: two buttons, a plain View, two RelativeLayouts and two text views. inflate
 * creates the tree and passes its root to bind. bind looks each child up by ID in order and builds
 * the binding only when all seven are found. Otherwise it throws a NullPointerException that names
 * the first missing ID.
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
import com.evveza.fanti.R;

public final class CloudyBooksDialogBinding implements RootProvider {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final AppCompatButton btCancel;

    @NonNull
    public final AppCompatButton btJump;

    /**
     * Typed only as View, so bind accepts any widget under dialog_mask, and callers get nothing
     * beyond View methods without a cast.
     */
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

    private CloudyBooksDialogBinding(@NonNull RelativeLayout root,
            @NonNull AppCompatButton btCancel, @NonNull AppCompatButton btJump,
            @NonNull View dialogMask, @NonNull RelativeLayout rlLine,
            @NonNull RelativeLayout rlTop, @NonNull AppCompatTextView tvNotice,
            @NonNull AppCompatTextView tvTitle) {
        this.root = root;
        this.btCancel = btCancel;
        this.btJump = btJump;
        this.dialogMask = dialogMask;
        this.rlLine = rlLine;
        this.rlTop = rlTop;
        this.tvNotice = tvNotice;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static CloudyBooksDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, since parent.addView is called directly. The
     * inflater is told not to attach, so the returned view is always the layout root.
     */
    @NonNull
    public static CloudyBooksDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pull_cloudy_books_dlg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CloudyBooksDialogBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // A lookup that returns null breaks out of this labeled block, so the return at its end
        // runs only if bt_cancel through tv_title are all present. If only bt_jump is missing,
        // bt_cancel passes, and id is R.id.bt_jump when control reaches the throw.
        missingId: {
            id = R.id.bt_cancel;
            AppCompatButton btCancel = ViewFinder.findView(rootView, id);
            if (btCancel == null) {
                break missingId;
            }

            id = R.id.bt_jump;
            AppCompatButton btJump = ViewFinder.findView(rootView, id);
            if (btJump == null) {
                break missingId;
            }

            id = R.id.dialog_mask;
            View dialogMask = ViewFinder.findView(rootView, id);
            if (dialogMask == null) {
                break missingId;
            }

            id = R.id.rl_line;
            RelativeLayout rlLine = ViewFinder.findView(rootView, id);
            if (rlLine == null) {
                break missingId;
            }

            id = R.id.rl_top;
            RelativeLayout rlTop = ViewFinder.findView(rootView, id);
            if (rlTop == null) {
                break missingId;
            }

            id = R.id.tv_notice;
            AppCompatTextView tvNotice = ViewFinder.findView(rootView, id);
            if (tvNotice == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewFinder.findView(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only here, after every child was found, so a
            // wrong root type surfaces as ClassCastException rather than as the missing-view
            // error.
            return new CloudyBooksDialogBinding((RelativeLayout) rootView, btCancel, btJump, dialogMask, rlLine, rlTop, tvNotice, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
