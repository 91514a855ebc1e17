/*
 * Page scroll listener that also exposes the content's top, bottom, left and right positions.
 */
package app.ui.pager;

public interface PagerInsets extends PageScrollListener {

    int getContentTop();

    int getContentBottom();

    int getContentLeft();

    int getContentRight();
}
