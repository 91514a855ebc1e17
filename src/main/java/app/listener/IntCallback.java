/*
 * Single-method callback that is handed one int value when invoked.
 */
package app.listener;

public interface IntCallback {
    void onValue(int value);
}
