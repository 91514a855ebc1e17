/*
 * Wraps an inflated view_new_user_raffle layout, exposing its root RelativeLayout, two background
 * images and eight RaffleItemView children. The eight items are bound from ids item1 to item4 and
 * item6 to item9; no view with id item5 is looked up, so bind does not depend on whether the
 * layout has one. inflate and inflateAndAttach end in bind, which checks the ten children in order
 * and calls the constructor only when all are found. The first child not found stops the chain and
 * makes bind throw a NullPointerException naming that child's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.adreader.view.NewUserReffle.RaffleItemView;
import com.evveza.fanti.R;

public final class NewUserRaffleBinding implements RootProvider {
    /**
     * Private root returned by getRoot; it is the view passed to bind, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView bg1;

    @NonNull
    public final ImageView bg2;

    /**
     * Each item field is a RaffleItemView, so the views under its id must be that class for the
     * assignment in bind to hold.
     */
    @NonNull
    public final RaffleItemView item1;

    @NonNull
    public final RaffleItemView item2;

    @NonNull
    public final RaffleItemView item3;

    @NonNull
    public final RaffleItemView item4;

    /**
     * Comes straight after item4 in field, constructor and lookup order, since no item5 is bound.
     */
    @NonNull
    public final RaffleItemView item6;

    @NonNull
    public final RaffleItemView item7;

    @NonNull
    public final RaffleItemView item8;

    @NonNull
    public final RaffleItemView item9;

    private NewUserRaffleBinding(@NonNull RelativeLayout root, @NonNull ImageView bg1,
                                 @NonNull ImageView bg2, @NonNull RaffleItemView item1,
                                 @NonNull RaffleItemView item2, @NonNull RaffleItemView item3,
                                 @NonNull RaffleItemView item4, @NonNull RaffleItemView item6,
                                 @NonNull RaffleItemView item7, @NonNull RaffleItemView item8,
                                 @NonNull RaffleItemView item9) {
        this.root = root;
        this.bg1 = bg1;
        this.bg2 = bg2;
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.item4 = item4;
        this.item6 = item6;
        this.item7 = item7;
        this.item8 = item8;
        this.item9 = item9;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static NewUserRaffleBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and false give a detached view without parent layout params.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static NewUserRaffleBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false; when attachToParent is true, addView does the attaching and
        // parent must be non-null.
        View view = inflater.inflate(R.layout.view_new_user_raffle, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NewUserRaffleBinding bind(@NonNull View view) {
        // id is set before each of the ten lookups, so after the first null it names that child;
        // for example, if bg_1, bg_2 and item1 through item4 are found but item6 is not, the
        // message names R.id.item6 and item7 to item9 are never looked up.
        int id;
        ImageView bg1;
        id = R.id.bg_1;
        bg1 = ViewFinder.findView(view, R.id.bg_1);
        if (bg1 != null) {
            ImageView bg2;
            id = R.id.bg_2;
            bg2 = ViewFinder.findView(view, R.id.bg_2);
            if (bg2 != null) {
                RaffleItemView item1;
                id = R.id.item1;
                item1 = ViewFinder.findView(view, R.id.item1);
                if (item1 != null) {
                    RaffleItemView item2;
                    id = R.id.item2;
                    item2 = ViewFinder.findView(view, R.id.item2);
                    if (item2 != null) {
                        RaffleItemView item3;
                        id = R.id.item3;
                        item3 = ViewFinder.findView(view, R.id.item3);
                        if (item3 != null) {
                            RaffleItemView item4;
                            id = R.id.item4;
                            item4 = ViewFinder.findView(view, R.id.item4);
                            if (item4 != null) {
                                RaffleItemView item6;
                                id = R.id.item6;
                                item6 = ViewFinder.findView(view, R.id.item6);
                                if (item6 != null) {
                                    RaffleItemView item7;
                                    id = R.id.item7;
                                    item7 = ViewFinder.findView(view, R.id.item7);
                                    if (item7 != null) {
                                        RaffleItemView item8;
                                        id = R.id.item8;
                                        item8 = ViewFinder.findView(view, R.id.item8);
                                        if (item8 != null) {
                                            RaffleItemView item9;
                                            id = R.id.item9;
                                            item9 = ViewFinder.findView(view, R.id.item9);
                                            if (item9 != null) {
                                                // Arguments follow the constructor order, item4 then
                                                // item6; the root must be a RelativeLayout or this
                                                // cast throws ClassCastException.
                                                return new NewUserRaffleBinding((RelativeLayout) view, bg1, bg2, item1, item2, item3, item4, item6, item7, item8 , item9);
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
        // Reached only after one lookup returned null; getResourceName turns the int id into its
        // resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
