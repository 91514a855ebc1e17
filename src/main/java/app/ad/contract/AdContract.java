/*
 * Marker interface that adds nothing to the AdCallback members it inherits.
 */
package app.ad.contract;

import app.ad.callback.AdCallback;

public interface AdContract extends AdCallback {
}
