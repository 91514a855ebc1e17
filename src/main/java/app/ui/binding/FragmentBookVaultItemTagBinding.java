/*
 * Binds the fragment_book_vault_item_tag layout and exposes nine children as typed final fields:
 * three AppCompatTextView fields with the ivHot prefix, three RelativeLayout containers and three
 * more AppCompatTextView fields. The inflate overloads inflate the layout and pass its root to
 * bind, which can also be called on an existing root. bind looks up every child in a fixed order
 * and returns an instance only when all nine are found; otherwise it throws with the first missing
 * ID. The fields are final, so a binding never changes which views it refers to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class FragmentBookVaultItemTagBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bind casts the view under iv_hot_left to AppCompatTextView, so the layout must use a
     * compatible text view class there.
     */
    @NonNull
    public final AppCompatTextView ivHotLeft;

    @NonNull
    public final AppCompatTextView ivHotMiddle;

    @NonNull
    public final AppCompatTextView ivHotRight;

    /**
     * Looked up by ID from the root like the other children; bind does not check what this
     * container holds.
     */
    @NonNull
    public final RelativeLayout rlLeft;

    @NonNull
    public final RelativeLayout rlMiddle;

    @NonNull
    public final RelativeLayout rlRight;

    @NonNull
    public final AppCompatTextView tvLeft;

    @NonNull
    public final AppCompatTextView tvMiddle;

    @NonNull
    public final AppCompatTextView tvRight;

    /**
     * Private so that only bind creates instances, after checking all nine lookups for null.
     */
    private FragmentBookVaultItemTagBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView ivHotLeft, @NonNull AppCompatTextView ivHotMiddle,
            @NonNull AppCompatTextView ivHotRight, @NonNull RelativeLayout rlLeft,
            @NonNull RelativeLayout rlMiddle, @NonNull RelativeLayout rlRight,
            @NonNull AppCompatTextView tvLeft, @NonNull AppCompatTextView tvMiddle,
            @NonNull AppCompatTextView tvRight) {
        this.rootView = rootView;
        this.ivHotLeft = ivHotLeft;
        this.ivHotMiddle = ivHotMiddle;
        this.ivHotRight = ivHotRight;
        this.rlLeft = rlLeft;
        this.rlMiddle = rlMiddle;
        this.rlRight = rlRight;
        this.tvLeft = tvLeft;
        this.tvMiddle = tvMiddle;
        this.tvRight = tvRight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookVaultItemTagBinding bind(@NonNull View view) {
        // The ID of the first child not found; the success path returns before this is ever read.
        int i;
        // The nine lookups nest in the order of the fields, so the error always names the earliest
        // missing ID in that order.
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findView(view, R.id.iv_hot_left);
        if (appCompatTextView != null) {
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewFinder.findView(view, R.id.iv_hot_middle);
            if (appCompatTextView2 != null) {
                AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewFinder.findView(view, R.id.iv_hot_right);
                if (appCompatTextView3 != null) {
                    RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findView(view, R.id.rl_left);
                    if (relativeLayout != null) {
                        RelativeLayout relativeLayout2 = (RelativeLayout) ViewFinder.findView(view, R.id.rl_middle);
                        if (relativeLayout2 != null) {
                            RelativeLayout relativeLayout3 = (RelativeLayout) ViewFinder.findView(view, R.id.rl_right);
                            if (relativeLayout3 != null) {
                                AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewFinder.findView(view, R.id.tv_left);
                                if (appCompatTextView4 != null) {
                                    AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewFinder.findView(view, R.id.tv_middle);
                                    if (appCompatTextView5 != null) {
                                        AppCompatTextView appCompatTextView6 = (AppCompatTextView) ViewFinder.findView(view, R.id.tv_right);
                                        if (appCompatTextView6 != null) {
                                            // Reached only when all nine lookups succeed; the root
                                            // is cast here, so a root that is not a
                                            // ConstraintLayout throws ClassCastException.
                                            return new FragmentBookVaultItemTagBinding((ConstraintLayout) view, appCompatTextView, appCompatTextView2, appCompatTextView3, relativeLayout, relativeLayout2, relativeLayout3, appCompatTextView4, appCompatTextView5, appCompatTextView6);
                                        }
                                        // Reached when only tv_right is missing, because every
                                        // earlier lookup had to succeed to get this far.
                                        i = R.id.tv_right;
                                    } else {
                                        i = R.id.tv_middle;
                                    }
                                } else {
                                    i = R.id.tv_left;
                                }
                            } else {
                                i = R.id.rl_right;
                            }
                        } else {
                            i = R.id.rl_middle;
                        }
                    } else {
                        i = R.id.rl_left;
                    }
                } else {
                    i = R.id.iv_hot_right;
                }
            } else {
                i = R.id.iv_hot_middle;
            }
        } else {
            // Reached when iv_hot_left is absent, so no other child is looked up.
            i = R.id.iv_hot_left;
        }
        // For example, with the three iv_hot views and rl_left present but rl_middle absent, i is
        // R.id.rl_middle and only that name is reported, whatever else is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * @param layoutInflater The LayoutInflater used to inflate the view.
     * @return The binding for the inflated view.
     */
    @NonNull
    public static FragmentBookVaultItemTagBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root's layout attributes are not applied as layout
        // params, and nothing is attached.
        return inflate(layoutInflater, null, false);
    }

    /**
     * @param container      The view parent.
     * @param layoutInflater The LayoutInflater used to inflate the view.
     * @param attachToRoot   Whether to attach to the parent
     * @return The binding for the inflated view.
     */
    @NonNull
    public static FragmentBookVaultItemTagBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, boolean attachToRoot) {
        // Keeps attachToRoot false so the inflater returns this layout's root rather than the
        // container, which is what bind casts.
        View inflate = layoutInflater.inflate(R.layout.fragment_book_vault_item_tag, container, false);
        if (attachToRoot) {
            // Attaching is done by hand only when asked, after inflation, so the binding still
            // wraps the new root either way.
            container.addView(inflate);
        }
        return bind(inflate);
    }
}
