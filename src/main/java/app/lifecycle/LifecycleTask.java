/*
 * Contract for a task the caller can start, resume and release.
 */
package app.lifecycle;

public interface LifecycleTask {

    void start();

    void onResume();

    void release();
}
