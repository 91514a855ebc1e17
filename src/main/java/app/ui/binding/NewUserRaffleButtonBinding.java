/*
 * Gives typed access to the view_new_user_raffle_button layout under a FrameLayout root: two
 * LinearLayout groups, a RelativeLayout and five text views. The inflate methods create the tree
 * and pass it to bind. bind resolves eight IDs in the order the fields are declared and calls the
 * private constructor only if all are found. The first unresolved ID stops the lookups and is
 * reported in a NullPointerException, so a returned binding has no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

/**
 * The fields only expose views; showing or hiding llNeedRead and llNormal, or setting the text
 * views, is left to the caller.
 */
public final class NewUserRaffleButtonBinding implements RootProvider {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final LinearLayout llNeedRead;

    @NonNull
    public final LinearLayout llNormal;

    @NonNull
    public final RelativeLayout rlShadow;

    @NonNull
    public final AppCompatTextView tvBottom;

    @NonNull
    public final AppCompatTextView tvButtonBottom;

    @NonNull
    public final AppCompatTextView tvButtonPlaying;

    @NonNull
    public final AppCompatTextView tvButtonTop;

    @NonNull
    public final AppCompatTextView tvTop;

    /**
     * Stores references without touching the views, so constructing a binding changes nothing on
     * screen.
     */
    private NewUserRaffleButtonBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llNeedRead,
            @NonNull LinearLayout llNormal, @NonNull RelativeLayout rlShadow,
            @NonNull AppCompatTextView tvBottom, @NonNull AppCompatTextView tvButtonBottom,
            @NonNull AppCompatTextView tvButtonPlaying, @NonNull AppCompatTextView tvButtonTop,
            @NonNull AppCompatTextView tvTop) {
        this.root = rootView;
        this.llNeedRead = llNeedRead;
        this.llNormal = llNormal;
        this.rlShadow = rlShadow;
        this.tvBottom = tvBottom;
        this.tvButtonBottom = tvButtonBottom;
        this.tvButtonPlaying = tvButtonPlaying;
        this.tvButtonTop = tvButtonTop;
        this.tvTop = tvTop;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static NewUserRaffleButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the FrameLayout root keeps no layout_* values from XML until
        // it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewUserRaffleButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false, so the inflater only uses parent to build LayoutParams;
        // the if below attaches the view, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_new_user_raffle_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewUserRaffleButtonBinding bind(@NonNull View rootView) {
        int id;
        // A missing view leaves the block with its ID kept for the error message.
        missingId:
        {
            // The eight lookups run in this order; with tv_bottom and tv_top both absent, the
            // exception names tv_bottom, the earlier of the two.
            id = R.id.ll_need_read;
            LinearLayout llNeedRead = ViewFinder.findView(rootView, id);
            if (llNeedRead == null) {
                break missingId;
            }
            id = R.id.ll_normal;
            LinearLayout llNormal = ViewFinder.findView(rootView, id);
            if (llNormal == null) {
                break missingId;
            }
            id = R.id.rl_shadow;
            RelativeLayout rlShadow = ViewFinder.findView(rootView, id);
            if (rlShadow == null) {
                break missingId;
            }
            id = R.id.tv_bottom;
            AppCompatTextView tvBottom = ViewFinder.findView(rootView, id);
            if (tvBottom == null) {
                break missingId;
            }
            id = R.id.tv_button_bottom;
            AppCompatTextView tvButtonBottom = ViewFinder.findView(rootView, id);
            if (tvButtonBottom == null) {
                break missingId;
            }
            id = R.id.tv_button_playing;
            AppCompatTextView tvButtonPlaying = ViewFinder.findView(rootView, id);
            if (tvButtonPlaying == null) {
                break missingId;
            }
            id = R.id.tv_button_top;
            AppCompatTextView tvButtonTop = ViewFinder.findView(rootView, id);
            if (tvButtonTop == null) {
                break missingId;
            }
            id = R.id.tv_top;
            AppCompatTextView tvTop = ViewFinder.findView(rootView, id);
            if (tvTop == null) {
                break missingId;
            }
            // Throws ClassCastException if rootView is not a FrameLayout, as when bind is given a
            // view from another layout.
            return new NewUserRaffleButtonBinding((FrameLayout) rootView, llNeedRead, llNormal, rlShadow,
                    tvBottom, tvButtonBottom, tvButtonPlaying, tvButtonTop, tvTop);
        }
        // getResourceName expands the numeric ID to its full resource name, so the message
        // identifies the view rather than giving a bare integer.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
