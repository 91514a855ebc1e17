package ad.render2;

import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.api.response.EmptyModel;

/**
 * Native ad that also exposes its type, style and response.
 */
public interface AdRenderData extends NativeAd2{

    int getAdType2();

    int getAdStyle();

    EmptyModel getAdResponse();

    /** URL of the ad-source logo (the icon URL the base views show as logo). */
    default String getLogoUrl() { return getIconUrl2(); }

    /** The slot asks for the shake prompt. */
    default boolean isShakeEnabled() { return isInteractive(); }
}
