/*
 * Binds a withdrawal record row from item_record_withdraw. After inflation, bind looks up the
 * amount, time and title text views under the ConstraintLayout root in that order and hands them
 * to the private constructor. If any is absent, it stops at the first gap and throws a
 * NullPointerException naming that id, so a partly filled binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class ItemRecordWithdrawBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView amountText;

    @NonNull
    public final AppCompatTextView timeText;

    @NonNull
    public final AppCompatTextView titleText;

    private ItemRecordWithdrawBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull AppCompatTextView amountText,
                                      @NonNull AppCompatTextView timeText,
                                      @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.amountText = amountText;
        this.timeText = timeText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecordWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent: no layout params are generated for the root, so its XML layout_ attributes
        // are not applied until it is added somewhere.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static ItemRecordWithdrawBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachedToParent) {
        // attachToRoot false keeps the return value as the row's own root while still using parent
        // for layout params; attaching is then done by hand only on request.
        View root = inflater.inflate(R.layout.item_record_withdraw, parent, false);
        if (attachedToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecordWithdrawBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress so the error message can report it after a break.
        int id;
        missingId:
        {
            id = R.id.tv_amount;
            AppCompatTextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = R.id.tv_time;
            AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; another root type throws
            // ClassCastException instead of the NullPointerException below.
            return new ItemRecordWithdrawBinding((ConstraintLayout) rootView, amountText,
                    timeText, titleText);
        }
        // E.g. with tv_amount and tv_time present but tv_title missing, the last break leaves id =
        // tv_title, and that name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
