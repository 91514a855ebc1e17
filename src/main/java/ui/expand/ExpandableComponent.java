package ui.expand;

import androidx.annotation.IdRes;

/**
 * An expandable view that carries the id of its expanded component.
 */
public interface ExpandableComponent extends Expandable {

    /**
     * Sets the expanded component id hint.
     *
     * @param expandedComponentIdHint The id of the view.
     */
    void setExpandedComponentIdHint(@IdRes int expandedComponentIdHint);

    /**
     * Gets the expanded component id hint.
     *
     * @return The hint id of the expanded view.
     */
    @IdRes
    int getExpandedComponentIdHint();
}
