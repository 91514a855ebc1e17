/*
 * Binds the item_record_recharge layout: a ConstraintLayout root and four required text views.
 * inflate builds the tree and gives its root to bind. bind resolves amount, source, time and title
 * in that order and constructs the instance only when all four exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class RecordRechargeItemBinding implements ViewBinding
{

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Field names drop the tv_ prefix of their ids: amount is bound from tv_amount, source from
     * tv_source, time from tv_time and title from tv_title.
     */
    @NonNull
    public final AppCompatTextView amount;

    @NonNull
    public final AppCompatTextView source;

    @NonNull
    public final AppCompatTextView time;

    @NonNull
    public final AppCompatTextView title;

    private RecordRechargeItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView amount,
            @NonNull AppCompatTextView source,
            @NonNull AppCompatTextView time,
            @NonNull AppCompatTextView title)
    {
        this.rootView = rootView;
        this.amount = amount;
        this.source = source;
        this.time = time;
        this.title = title;
    }

    /**
     * If tv_time is missing, tv_amount and tv_source are found first, then the break fires with id
     * holding tv_time. tv_title is never looked up, and the exception message carries the resource
     * name of tv_time.
     */
    @NonNull
    public static RecordRechargeItemBinding bind(@NonNull View rootView)
    {
        int id;
        missingId:
        {
            id = R.id.tv_amount;
            AppCompatTextView amount = ViewBindings.findChildViewById(rootView, id);
            if (amount == null)
            {
                break missingId;
            }

            id = R.id.tv_source;
            AppCompatTextView source = ViewBindings.findChildViewById(rootView, id);
            if (source == null)
            {
                break missingId;
            }

            id = R.id.tv_time;
            AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null)
            {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null)
            {
                break missingId;
            }

            // Casting the root requires the layout root to be a ConstraintLayout.
            return new RecordRechargeItemBinding(((ConstraintLayout) rootView), amount, source,
                    time, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RecordRechargeItemBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent true with a null parent fails at addView. Otherwise the root is
     * inflated unattached and then bound.
     */
    @NonNull
    public static RecordRechargeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        View root = inflater.inflate(R.layout.item_record_recharge, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return rootView;
    }
}
