/*
 * Binds the read_menu_more_option_new layout, whose ConstraintLayout root carries a FrameLayout,
 * three image views, two plain views and nine text views, fifteen required children in all. The
 * two inflate overloads create the hierarchy and pass the root to bind. bind looks up each child
 * in a fixed order, stops at the first one missing, and otherwise passes all fifteen into the
 * private constructor. Each field is final and non-null once bind returns, so callers can read
 * them without checks; the root is reached through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class ReadMenuMoreOptionBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to ConstraintLayout; getRoot returns it and it has no separate
     * public field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flMoreMenu;

    @NonNull
    public final ImageView fullscreenIcon;

    @NonNull
    public final ImageView menuBackIcon;

    @NonNull
    public final ImageView subscribeIcon;

    /**
     * divider4 and divider5 are typed as plain View, so only View methods are available on them
     * without a cast.
     */
    @NonNull
    public final View divider4;

    @NonNull
    public final View divider5;

    @NonNull
    public final AppCompatTextView closeScreenText;

    /**
     * The close-time text fields are declared, assigned and looked up in the order 15, 30, 5,
     * always, system; keep that order in mind when matching arguments to parameters.
     */
    @NonNull
    public final AppCompatTextView closeTime15Text;

    @NonNull
    public final AppCompatTextView closeTime30Text;

    @NonNull
    public final AppCompatTextView closeTime5Text;

    @NonNull
    public final AppCompatTextView closeTimeAlwaysText;

    @NonNull
    public final AppCompatTextView closeTimeSystemText;

    @NonNull
    public final AppCompatTextView fullScreenText;

    @NonNull
    public final AppCompatTextView subscribeText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * With nine AppCompatTextView and three ImageView parameters the compiler cannot catch a
     * swapped pair, so the argument list in bind must follow this parameter order one for one; a
     * mix-up would bind a field to the wrong view with no error.
     */
    private ReadMenuMoreOptionBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flMoreMenu,
            @NonNull ImageView fullscreenIcon, @NonNull ImageView menuBackIcon,
            @NonNull ImageView subscribeIcon, @NonNull View divider4, @NonNull View divider5,
            @NonNull AppCompatTextView closeScreenText, @NonNull AppCompatTextView closeTime15Text,
            @NonNull AppCompatTextView closeTime30Text, @NonNull AppCompatTextView closeTime5Text,
            @NonNull AppCompatTextView closeTimeAlwaysText, @NonNull AppCompatTextView closeTimeSystemText,
            @NonNull AppCompatTextView fullScreenText, @NonNull AppCompatTextView subscribeText,
            @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.flMoreMenu = flMoreMenu;
        this.fullscreenIcon = fullscreenIcon;
        this.menuBackIcon = menuBackIcon;
        this.subscribeIcon = subscribeIcon;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.closeScreenText = closeScreenText;
        this.closeTime15Text = closeTime15Text;
        this.closeTime30Text = closeTime30Text;
        this.closeTime5Text = closeTime5Text;
        this.closeTimeAlwaysText = closeTimeAlwaysText;
        this.closeTimeSystemText = closeTimeSystemText;
        this.fullScreenText = fullScreenText;
        this.subscribeText = subscribeText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater does not turn the root's layout attributes into layout params,
     * so whichever container the caller later adds the root to decides them.
     */
    @NonNull
    public static ReadMenuMoreOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and, when attachToParent is true, calls parent.addView
     * itself, so the root is attached exactly once; attachToParent true requires a non-null
     * parent.
     */
    @NonNull
    public static ReadMenuMoreOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.read_menu_more_option_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadMenuMoreOptionBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress; when a lookup yields null the nested ifs all
        // fall through with id unchanged, so the exception reports that one view. For example, if
        // every view through tv_close_time_30 exists but tv_close_time_5 does not, id equals
        // R.id.tv_close_time_5 and the remaining five are never searched.
        int id;
        id = R.id.fl_more_menu;
        // Each findChildViewById call searches the views under rootView and returns null when the
        // ID is absent, which drives the fifteen guarded steps below.
        FrameLayout flMoreMenu = ViewBindings.findChildViewById(rootView, R.id.fl_more_menu);
        if (flMoreMenu != null) {
            id = R.id.iv_fullscreen_control;
            ImageView fullscreenIcon = ViewBindings.findChildViewById(rootView, R.id.iv_fullscreen_control);
            if (fullscreenIcon != null) {
                id = R.id.iv_menu_back;
                ImageView menuBackIcon = ViewBindings.findChildViewById(rootView, R.id.iv_menu_back);
                if (menuBackIcon != null) {
                    id = R.id.iv_subscribe_control;
                    ImageView subscribeIcon = ViewBindings.findChildViewById(rootView, R.id.iv_subscribe_control);
                    if (subscribeIcon != null) {
                        id = R.id.line4;
                        View divider4 = ViewBindings.findChildViewById(rootView, R.id.line4);
                        if (divider4 != null) {
                            id = R.id.line5;
                            View divider5 = ViewBindings.findChildViewById(rootView, R.id.line5);
                            if (divider5 != null) {
                                id = R.id.tv_close_screen;
                                AppCompatTextView closeScreenText = ViewBindings.findChildViewById(rootView, R.id.tv_close_screen);
                                if (closeScreenText != null) {
                                    id = R.id.tv_close_time_15;
                                    AppCompatTextView closeTime15Text = ViewBindings.findChildViewById(rootView, R.id.tv_close_time_15);
                                    if (closeTime15Text != null) {
                                        id = R.id.tv_close_time_30;
                                        AppCompatTextView closeTime30Text = ViewBindings.findChildViewById(rootView, R.id.tv_close_time_30);
                                        if (closeTime30Text != null) {
                                            id = R.id.tv_close_time_5;
                                            AppCompatTextView closeTime5Text = ViewBindings.findChildViewById(rootView, R.id.tv_close_time_5);
                                            if (closeTime5Text != null) {
                                                id = R.id.tv_close_time_always;
                                                AppCompatTextView closeTimeAlwaysText = ViewBindings.findChildViewById(rootView, R.id.tv_close_time_always);
                                                if (closeTimeAlwaysText != null) {
                                                    id = R.id.tv_close_time_system;
                                                    AppCompatTextView closeTimeSystemText = ViewBindings.findChildViewById(rootView, R.id.tv_close_time_system);
                                                    if (closeTimeSystemText != null) {
                                                        id = R.id.tv_full_screen;
                                                        AppCompatTextView fullScreenText = ViewBindings.findChildViewById(rootView, R.id.tv_full_screen);
                                                        if (fullScreenText != null) {
                                                            id = R.id.tv_subscribe;
                                                            AppCompatTextView subscribeText = ViewBindings.findChildViewById(rootView, R.id.tv_subscribe);
                                                            if (subscribeText != null) {
                                                                id = R.id.tv_title;
                                                                AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, R.id.tv_title);
                                                                if (titleText != null) {
                                                                    // Reached only when all fifteen lookups succeeded;
                                                                    // the cast expects a ConstraintLayout root and
                                                                    // throws ClassCastException for any other type
                                                                    // before the constructor runs.
                                                                    return new ReadMenuMoreOptionBinding((ConstraintLayout) rootView, flMoreMenu,
                                                                            fullscreenIcon, menuBackIcon, subscribeIcon, divider4, divider5,
                                                                            closeScreenText, closeTime15Text, closeTime30Text, closeTime5Text,
                                                                            closeTimeAlwaysText, closeTimeSystemText, fullScreenText, subscribeText,
                                                                            titleText);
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
                        }
                    }
                }
            }
        }
        // The numeric ID is turned into its full resource name so the message identifies the view;
        // callers catching the NullPointerException see which ID was missing rather than a bare
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
