/*
 * Callbacks for a scroll between two pages covering start, progress, settling and end, each given
 * the source and target page.
 */
package app.ui.pager;

public interface PageScrollListener {
    void onScrollStart(int fromPage, int toPage);
    void onScrolling(int fromPage, int toPage, float progress, boolean isForward);
    void onScrollEnd(int fromPage, int toPage);
    void onScrollSettling(int fromPage, int toPage, float progress, boolean isForward);

}
