/*
 * Contract for an expandable view. ExpandableStateHelper casts implementers to View and returns
 * true from setExpanded only when the state changed.
 */
package ui.expand;

public interface Expandable {

    /**
     * Set the view to be expanded or not.
     *
     * @param expanded True, if the view should be expanded.
     * @return True, if the view was expanded.
     */
    boolean setExpanded(boolean expanded);

    /**
     * Whether the view should be expanded or not.
     *
     * @return True, if the view is expanded.
     */
    boolean isExpanded();
}
