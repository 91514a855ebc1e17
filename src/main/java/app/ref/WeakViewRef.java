/*
 * Weak handle to a View; get() returns null once the view has been collected.
 */
package app.ref;

import android.view.View;

import java.lang.ref.WeakReference;

public class WeakViewRef extends WeakReference<View> {

    public WeakViewRef(View referent) {
        super(referent);
    }
}
