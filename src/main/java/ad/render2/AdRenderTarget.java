/*
 * Marker interface: an AdRenderTarget is a FeedAd and adds no members of its own.
 */
package ad.render2;

import feed.FeedAd;

public interface AdRenderTarget extends FeedAd{}
