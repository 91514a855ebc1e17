/*
 * Binds the views of the app_widget_benefit layout into typed final fields, so callers reach them
 * without repeated lookups. inflate delegates to inflateWithAttach, which inflates the layout and
 * passes its root to bind. bind can also be called directly on a root inflated elsewhere. It
 * resolves the seven child IDs in a fixed order and throws a NullPointerException naming the first
 * ID it cannot find, so a returned binding has every field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class AppWidgetBenefitBinding implements RootProvider {

    /**
     * Held privately and returned by getRoot, which satisfies RootProvider while exposing the
     * concrete RelativeLayout type.
     */
    @NonNull private final RelativeLayout root;

    @NonNull public final ImageView benefitImage;

    @NonNull public final ImageView bookImage;

    @NonNull public final LinearLayout benefitContainer;

    @NonNull public final LinearLayout bookContainer;

    @NonNull public final AppCompatTextView benefitText;

    @NonNull public final AppCompatTextView readHistoryText;

    @NonNull public final ImageView separatorView;

    /**
     * Private, so instances come only from bind, which first checks that every argument was found.
     */
    private AppWidgetBenefitBinding(
                          @NonNull RelativeLayout root,
                          @NonNull ImageView benefitImage,
                          @NonNull ImageView bookImage,
                          @NonNull LinearLayout benefitContainer,
                          @NonNull LinearLayout bookContainer,
                          @NonNull AppCompatTextView benefitText,
                          @NonNull AppCompatTextView readHistoryText,
                          @NonNull ImageView separatorView) {
        this.root = root;
        this.benefitImage = benefitImage;
        this.bookImage = bookImage;
        this.benefitContainer = benefitContainer;
        this.bookContainer = bookContainer;
        this.benefitText = benefitText;
        this.readHistoryText = readHistoryText;
        this.separatorView = separatorView;
    }

    @Override
    @NonNull public RelativeLayout getRoot() {
        return root;
    }


    /**
     * Passes a null parent and false, so the root gets no layout params from a container and is
     * left detached.
     */
    @NonNull public static AppWidgetBenefitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithAttach(inflater, null, false);
    }

    @NonNull public static AppWidgetBenefitBinding inflateWithAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false; parent is still passed so the inflater can
        // build matching layout params, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.app_widget_benefit, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true, or this call
            // throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull public static AppWidgetBenefitBinding bind(@NonNull View root) {
        // Set just before each lookup, so after a break it still holds the ID of the view that was
        // missing.
        int id;
        // Labeled block: any null lookup breaks out to the error path below, and only a full pass
        // reaches the return.
        missingId: {
            id = R.id.iv_benefit;
            ImageView benefitImage = (ImageView) ViewFinder.findView(root, R.id.iv_benefit);
            if (benefitImage == null) {
                break missingId;
            }

            id = R.id.iv_book_pic;
            ImageView bookImage = (ImageView) ViewFinder.findView(root, R.id.iv_book_pic);
            if (bookImage == null) {
                break missingId;
            }

            id = R.id.ll_benefit_container;
            LinearLayout benefitContainer = (LinearLayout) ViewFinder.findView(root, R.id.ll_benefit_container);
            if (benefitContainer == null) {
                break missingId;
            }

            id = R.id.ll_book_container;
            LinearLayout bookContainer = (LinearLayout) ViewFinder.findView(root, R.id.ll_book_container);
            if (bookContainer == null) {
                break missingId;
            }

            id = R.id.tv_benefit;
            AppCompatTextView benefitText = (AppCompatTextView) ViewFinder.findView(root, R.id.tv_benefit);
            if (benefitText == null) {
                break missingId;
            }

            id = R.id.tv_read_history;
            AppCompatTextView readHistoryText = (AppCompatTextView) ViewFinder.findView(root, R.id.tv_read_history);
            if (readHistoryText == null) {
                break missingId;
            }

            id = R.id.view_separate;
            ImageView separatorView = (ImageView) ViewFinder.findView(root, R.id.view_separate);
            if (separatorView == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a RelativeLayout.
            return new AppWidgetBenefitBinding((RelativeLayout) root, benefitImage, bookImage, benefitContainer, bookContainer, benefitText, readHistoryText, separatorView);
        }
        // getResourceName turns the numeric ID into its readable resource name; for example, if
        // iv_book_pic is absent, id still holds R.id.iv_book_pic and the message names that entry.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
