/*
 * Holds typed references to the five child views of a confirm dialog layout whose root is a
 * LinearLayout: cancel and OK text buttons, a close icon, and title and content text. inflate and
 * inflateAndAttach inflate the layout and pass the root to bind, which is the only way instances
 * are created. bind resolves each child in turn and throws a NullPointerException naming the first
 * absent id, so a returned binding always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

/**
 * Binding class for R.layout.dialog_confirm_common
 */
public final class DialogConfirmCommonBinding implements RootProvider {
    @NonNull
    private final LinearLayout rootView;

    public final AppCompatTextView cancelButton;

    public final ImageView closeIcon;

    public final AppCompatTextView okButton;

    public final AppCompatTextView contentText;

    public final AppCompatTextView titleText;

    /**
     * Private because bind has already checked every argument; no further validation happens here.
     */
    private DialogConfirmCommonBinding(@NonNull LinearLayout rootView,
                                       @NonNull AppCompatTextView cancelButton,
                                       @NonNull ImageView closeIcon,
                                       @NonNull AppCompatTextView okButton,
                                       @NonNull AppCompatTextView contentText,
                                       @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.closeIcon = closeIcon;
        this.okButton = okButton;
        this.contentText = contentText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConfirmCommonBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the root gets no LayoutParams from a
        // container until the caller adds it.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static DialogConfirmCommonBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToParent) {
        // The parent only supplies LayoutParams here. Attaching separately keeps the returned view
        // the layout root, which is what bind expects and casts to LinearLayout.
        View view = inflater.inflate(R.layout.dialog_confirm_common, root, false);
        if (attachToParent) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogConfirmCommonBinding bind(@NonNull View rootView) {
        int id;
        // A lookup that returns null records its id and leaves the block. For example, a layout
        // lacking both ok and tv_title reports only ok, the earlier of the two in this order.
        missingId: {
            AppCompatTextView cancelButton = ViewFinder.findView(rootView, R.id.cancel);
            if (cancelButton == null) {
                id = R.id.cancel;
                break missingId;
            }

            ImageView closeIcon = ViewFinder.findView(rootView, R.id.iv_close);
            if (closeIcon == null) {
                id = R.id.iv_close;
                break missingId;
            }

            AppCompatTextView okButton = ViewFinder.findView(rootView, R.id.ok);
            if (okButton == null) {
                id = R.id.ok;
                break missingId;
            }

            AppCompatTextView contentText = ViewFinder.findView(rootView, R.id.tv_content);
            if (contentText == null) {
                id = R.id.tv_content;
                break missingId;
            }

            AppCompatTextView titleText = ViewFinder.findView(rootView, R.id.tv_title);
            if (titleText == null) {
                id = R.id.tv_title;
                break missingId;
            }

            // Reached only when all five lookups succeed; a root that is not a LinearLayout fails
            // this cast with ClassCastException.
            return new DialogConfirmCommonBinding((LinearLayout) rootView, cancelButton, closeIcon,
                    okButton, contentText, titleText);
        }
        // Converts the id recorded at the break into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
