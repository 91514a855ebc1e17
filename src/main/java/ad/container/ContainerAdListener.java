/*
 * Ad callback that can also be closed and supplies its container.
 */
package ad.container;

import android.view.ViewGroup;

import app.ad.callback.AdCallback;

public interface ContainerAdListener extends AdCallback {

    void onAdClose();

    ViewGroup getContainer();
}
