/*
 * Callbacks for an activity's create, start, pause and destroy events, plus forwarded activity
 * results.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.Intent;

public interface ActivityListener {

    void onCreate(Activity activity);
    void onStart(Activity activity);
    void onPause(Activity activity);
    void onDestroy(Activity activity);
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
