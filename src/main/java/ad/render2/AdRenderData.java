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

}
