/*
 * Single-method hook that is handed an AdLifecycle ad unit through attach.
 */
package ads.render;

public interface TouchInterceptor {
    void attach(AdLifecycle adLifecycle);
}
