/*
 * Holds typed references to the award icon, the award text and two RelativeLayout containers of a
 * raffle item layout whose root is a FrameLayout. inflate and inflateAndAttach inflate the layout
 * and delegate to bind, the sole creator of instances. bind finds the four children in a fixed
 * order and throws a NullPointerException naming the first missing id, so a returned binding never
 * has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

/**
 * Binding class for R.layout.view_new_user_raffle_item
 */
public final class NewUserRaffleItemBinding implements RootProvider {

    @NonNull
    private final FrameLayout rootView;

    public final ImageView awardIcon;

    public final RelativeLayout mainLayout;

    public final RelativeLayout shadowLayout;

    public final AppCompatTextView awardText;

    /**
     * Private so that only bind, after checking each view, can create an instance.
     */
    private NewUserRaffleItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView awardIcon,
                                     @NonNull RelativeLayout mainLayout,
                                     @NonNull RelativeLayout shadowLayout,
                                     @NonNull AppCompatTextView awardText) {
        this.rootView = rootView;
        this.awardIcon = awardIcon;
        this.mainLayout = mainLayout;
        this.shadowLayout = shadowLayout;
        this.awardText = awardText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewUserRaffleItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must add getRoot to a container.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static NewUserRaffleItemBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the item root itself; attaching, if asked
        // for, is done by addView below.
        View view = inflater.inflate(R.layout.view_new_user_raffle_item, root, false);
        if (attachToParent) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NewUserRaffleItemBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup saves its id and breaks to the shared throw. For example, if rl_main
        // and tv_award are both missing, only rl_main is reported.
        missingId: {
            ImageView awardIcon = ViewFinder.findView(rootView, R.id.iv_award);
            if (awardIcon == null) {
                id = R.id.iv_award;
                break missingId;
            }

            RelativeLayout mainLayout = ViewFinder.findView(rootView, R.id.rl_main);
            if (mainLayout == null) {
                id = R.id.rl_main;
                break missingId;
            }

            RelativeLayout shadowLayout = ViewFinder.findView(rootView, R.id.rl_shadow);
            if (shadowLayout == null) {
                id = R.id.rl_shadow;
                break missingId;
            }

            AppCompatTextView awardText = ViewFinder.findView(rootView, R.id.tv_award);
            if (awardText == null) {
                id = R.id.tv_award;
                break missingId;
            }

            // The cast throws ClassCastException when the given root is not a FrameLayout.
            return new NewUserRaffleItemBinding((FrameLayout) rootView, awardIcon, mainLayout, shadowLayout, awardText);
        }
        // Turns the saved id into its package:type/entry name so the message identifies the absent
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
