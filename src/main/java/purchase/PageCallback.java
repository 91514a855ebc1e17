/*
 * Callback contract for a page: closing it and checking back navigation with a boolean flag.
 */
package purchase;

public interface PageCallback {

    void close();

    /**
     * 检查回退
     */
    void checkGoBack(boolean isUp);
}
