/*
 * Weak handle to a WebView; get() returns null once the WebView has been collected.
 */
package app.ref;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WeakWebViewRef extends WeakReference<WebView> {

    public WeakWebViewRef(WebView referent) {
        super(referent);
    }
}
