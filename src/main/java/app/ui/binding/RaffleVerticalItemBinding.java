/*
 * Inflates the raffle_vertical_item layout and holds its RelativeLayout root plus two required
 * text views. The inflate overloads build the view and pass it to bind, which can also wrap an
 * existing view. bind looks up tv_date and then tv_message, and throws naming the first one that
 * is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class RaffleVerticalItemBinding implements RootProvider {
    /**
     * Returned by getRoot; the root is the only view not found by ID.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final AppCompatTextView tvDate;

    @NonNull
    public final AppCompatTextView tvMessage;

    private RaffleVerticalItemBinding(
            @NonNull RelativeLayout root,
            @NonNull AppCompatTextView tvDate,
            @NonNull AppCompatTextView tvMessage
    ) {
        this.root = root;
        this.tvDate = tvDate;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static RaffleVerticalItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RaffleVerticalItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Attaching is done by hand after inflation. A true attachToParent with a null parent
        // makes addView throw.
        View root = inflater.inflate(R.layout.raffle_vertical_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RaffleVerticalItemBinding bind(@NonNull View rootView) {
        // Holds the ID of the last lookup, so the exception below names whichever view was not
        // found.
        int id;
        id = R.id.tv_date;
        AppCompatTextView tvDate = ViewFinder.findView(rootView, id);
        if (tvDate != null) {
            id = R.id.tv_message;
            AppCompatTextView tvMessage = ViewFinder.findView(rootView, id);
            if (tvMessage != null) {
                // The root must be a RelativeLayout, or this cast throws ClassCastException.
                return new RaffleVerticalItemBinding(
                        (RelativeLayout) rootView,
                        tvDate,
                        tvMessage
                );
            }
        }
        // For example, if tv_date exists but tv_message does not, id is R.id.tv_message, and its
        // resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
