/*
 * Holds typed references to the views of the main activity layout: a RelativeLayout root plus
 * fourteen required children, including five ToolBar tabs, two tip texts, two masks and several
 * containers. Callers either go through inflate or inflateAndAttach, which both end in bind, or
 * call bind on a view tree they already have. bind looks up each child by ID in a fixed order and
 * builds the binding only when every lookup succeeds. Otherwise it throws with the resource name
 * of the first missing ID. All fields are final, so a binding keeps the views it found at bind
 * time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.adreader.view.OpenBookAnimView;
import com.evveza.adreader.view.ToolBar;
import com.evveza.fanti.R;

public final class ActivityMainBinding implements RootProvider {
    /**
     * Kept private and returned through getRoot to satisfy RootProvider; it is the same object
     * passed to bind, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final FrameLayout mainBottomRoot;

    @NonNull
    public final View mainMask;

    /**
     * The tabs mainTab0 through mainTab4 are each found by their own ID. Only tabs 3 and 4 have
     * tip text views in this binding, and only tab 3 has a mask.
     */
    @NonNull
    public final ToolBar mainTab0;

    @NonNull
    public final ToolBar mainTab1;

    @NonNull
    public final ToolBar mainTab2;

    @NonNull
    public final ToolBar mainTab3;

    @NonNull
    public final FrameLayout mainTab3Mask;

    @NonNull
    public final AppCompatTextView mainTab3Tip;

    @NonNull
    public final ToolBar mainTab4;

    @NonNull
    public final AppCompatTextView mainTab4Tip;

    @NonNull
    public final OpenBookAnimView openBookAnimView;

    /**
     * The tool_bar view is a ConstraintLayout and is separate from the five ToolBar tab fields.
     */
    @NonNull
    public final ConstraintLayout toolBar;

    @NonNull
    public final FrameLayout treasureBoxContainer;

    /**
     * Private, so every instance comes from bind and has passed all fourteen lookups.
     */
    private ActivityMainBinding(@NonNull RelativeLayout root,
            @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout mainBottomRoot,
            @NonNull View mainMask, @NonNull ToolBar mainTab0, @NonNull ToolBar mainTab1,
            @NonNull ToolBar mainTab2, @NonNull ToolBar mainTab3,
            @NonNull FrameLayout mainTab3Mask, @NonNull AppCompatTextView mainTab3Tip,
            @NonNull ToolBar mainTab4, @NonNull AppCompatTextView mainTab4Tip,
            @NonNull OpenBookAnimView openBookAnimView, @NonNull ConstraintLayout toolBar,
            @NonNull FrameLayout treasureBoxContainer) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
        this.mainBottomRoot = mainBottomRoot;
        this.mainMask = mainMask;
        this.mainTab0 = mainTab0;
        this.mainTab1 = mainTab1;
        this.mainTab2 = mainTab2;
        this.mainTab3 = mainTab3;
        this.mainTab3Mask = mainTab3Mask;
        this.mainTab3Tip = mainTab3Tip;
        this.mainTab4 = mainTab4;
        this.mainTab4Tip = mainTab4Tip;
        this.openBookAnimView = openBookAnimView;
        this.toolBar = toolBar;
        this.treasureBoxContainer = treasureBoxContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the new tree has no parent and gets no layout params from
        // one. The caller must add getRoot() to a container itself.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching. The parent only supplies layout params and
        // the addView below does the attach, so the returned view is always the layout root and
        // never the parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // When attachToParent is true, parent must be non-null for addView to run.
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookup runs after any attach, so when a view is missing the exception is thrown with the
        // root already added to parent.
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup about to run. When a lookup yields null, control
        // drops out of the nesting to the throw with id still naming that view. Example: if
        // main_tab_2 is absent, id was set to main_tab_2 just before its lookup, and main_tab_3
        // onward are never looked up.
        int id = R.id.fragment_container;
        FrameLayout fragmentContainer = ViewFinder.findView(rootView, R.id.fragment_container);
        if (fragmentContainer != null) {
            id = R.id.main_bottom_root;
            FrameLayout mainBottomRoot = ViewFinder.findView(rootView, R.id.main_bottom_root);
            if (mainBottomRoot != null) {
                id = R.id.main_mask;
                View mainMask = ViewFinder.findView(rootView, R.id.main_mask);
                if (mainMask != null) {
                    id = R.id.main_tab_0;
                    ToolBar mainTab0 = ViewFinder.findView(rootView, R.id.main_tab_0);
                    if (mainTab0 != null) {
                        id = R.id.main_tab_1;
                        ToolBar mainTab1 = ViewFinder.findView(rootView, R.id.main_tab_1);
                        if (mainTab1 != null) {
                            id = R.id.main_tab_2;
                            ToolBar mainTab2 = ViewFinder.findView(rootView, R.id.main_tab_2);
                            if (mainTab2 != null) {
                                id = R.id.main_tab_3;
                                ToolBar mainTab3 = ViewFinder.findView(rootView, R.id.main_tab_3);
                                if (mainTab3 != null) {
                                    id = R.id.main_tab_3_mask;
                                    FrameLayout mainTab3Mask = ViewFinder.findView(rootView, R.id.main_tab_3_mask);
                                    if (mainTab3Mask != null) {
                                        id = R.id.main_tab3_tip;
                                        AppCompatTextView mainTab3Tip = ViewFinder.findView(rootView, R.id.main_tab3_tip);
                                        if (mainTab3Tip != null) {
                                            id = R.id.main_tab_4;
                                            ToolBar mainTab4 = ViewFinder.findView(rootView, R.id.main_tab_4);
                                            if (mainTab4 != null) {
                                                id = R.id.main_tab4_tip;
                                                AppCompatTextView mainTab4Tip = ViewFinder.findView(rootView, R.id.main_tab4_tip);
                                                if (mainTab4Tip != null) {
                                                    id = R.id.open_book_anim_view;
                                                    OpenBookAnimView openBookAnimView = ViewFinder.findView(rootView, R.id.open_book_anim_view);
                                                    if (openBookAnimView != null) {
                                                        id = R.id.tool_bar;
                                                        ConstraintLayout toolBar = ViewFinder.findView(rootView, R.id.tool_bar);
                                                        if (toolBar != null) {
                                                            id = R.id.treasure_box_container;
                                                            FrameLayout treasureBoxContainer = ViewFinder.findView(rootView, R.id.treasure_box_container);
                                                            if (treasureBoxContainer != null) {
                                                                // The root is cast to RelativeLayout only after all
                                                                // children are found, so a root of another type
                                                                // throws ClassCastException here.
                                                                return new ActivityMainBinding((RelativeLayout) rootView, fragmentContainer,
                                                                        mainBottomRoot, mainMask, mainTab0, mainTab1, mainTab2, mainTab3,
                                                                        mainTab3Mask, mainTab3Tip, mainTab4, mainTab4Tip, openBookAnimView,
                                                                        toolBar, treasureBoxContainer);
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
        // getResourceName returns the package:type/entry form, so the message reads like Missing
        // required view with ID: <package>:id/main_mask.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning a partial binding means every field of a returned binding
        // is non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
