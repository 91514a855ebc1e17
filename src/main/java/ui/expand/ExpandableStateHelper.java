/*
 * Keeps the expanded flag and the component-id hint for one expandable view, and saves and
 * restores both through a Bundle. Whenever expansion changes, it tells a CoordinatorLayout parent
 * so that views depending on this one are laid out again. The owning view forwards its Expandable
 * calls and its state save and restore to this helper.
 */
package ui.expand;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Provides state management to an expandable view, saving and restoring it through a Bundle.
 */
public final class ExpandableStateHelper {

    @NonNull
    private final View view;
    private boolean expanded = false;
    @IdRes
    private int expandedComponentId = 0;

    /**
     * The Expandable must itself be a View, or this cast throws ClassCastException.
     */
    public ExpandableStateHelper(Expandable expandable) {
        view = (View) expandable;
    }

    /**
     * Only a CoordinatorLayout parent is notified, and any other parent, or none, is left
     * untouched.
     */
    private void updateParentLayout() {
        ViewParent parent = view.getParent();
        if (parent instanceof CoordinatorLayout) {
            CoordinatorLayout parentCl = (CoordinatorLayout) parent;
            parentCl.dispatchDependentViewsChanged(view);
        }
    }

    @IdRes
    public int getExpandedComponentIdHint() {
        return expandedComponentId;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Missing keys restore as collapsed with id 0. Only an expanded restore triggers a relayout,
     * because collapsed already matches the defaults.
     */
    public void onRestoreInstanceState(@NonNull Bundle savedState) {
        expanded = savedState.getBoolean("expanded", false);
        expandedComponentId = savedState.getInt("expandedComponentIdHint", 0);
        if (expanded) {
            updateParentLayout();
        }
    }

    @NonNull
    public Bundle onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putBoolean("expanded", expanded);
        state.putInt("expandedComponentIdHint", expandedComponentId);
        return state;
    }

    /**
     * Setting true on a collapsed view stores it, notifies the parent and returns true, while
     * setting true again returns false with no relayout.
     */
    public boolean setExpanded(boolean expanded) {
        if (this.expanded != expanded) {
            this.expanded = expanded;
            updateParentLayout();
            return true;
        }

        return false;
    }

    /**
     * Changing the hint stores it without notifying the parent.
     */
    public void setExpandedComponentIdHint(@IdRes int id) {
        this.expandedComponentId = id;
    }
}
