/*
 * Binds the dialog_book_welfare layout, whose root is a RelativeLayout holding a cancel button and
 * a BookWelfareView. inflate and inflateWithParent both hand the inflated root to bind, which
 * builds the object only when both children are found and otherwise throws, naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.adreader.ui.main.welfare.BookWelfareView;
import com.evveza.fanti.R;

public final class DialogBookWelfareBinding implements RootProvider{

    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final AppCompatButton btCancel;

    @NonNull
    public final BookWelfareView viewSign;

    private DialogBookWelfareBinding(
        @NonNull RelativeLayout root,
        @NonNull AppCompatButton btCancel,
        @NonNull BookWelfareView viewSign
    ) {
        this.root = root;
        this.btCancel = btCancel;
        this.viewSign = viewSign;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogBookWelfareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static DialogBookWelfareBinding inflateWithParent(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // false makes inflate return the dialog's own root, which bind casts; attaching to the
        // parent, if asked, happens afterwards, and a true flag with a null parent makes addView
        // throw.
        View view = inflater.inflate(R.layout.dialog_book_welfare, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogBookWelfareBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // id is set before each lookup, so if bt_cancel is null the message names bt_cancel
            // and view_sign is never looked up.
            id = R.id.bt_cancel;
            AppCompatButton btCancel = ViewFinder.findView(view, R.id.bt_cancel);
            if (btCancel != null) {
                id = R.id.view_sign;
                BookWelfareView viewSign = ViewFinder.findView(view, R.id.view_sign);
                if (viewSign != null) {
                    // The root is cast to RelativeLayout only after both lookups succeed, so a
                    // root of the wrong type gives ClassCastException, not the missing-view
                    // message.
                    return new DialogBookWelfareBinding((RelativeLayout) view, btCancel, viewSign);
                }
            }
            break missingId;
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
