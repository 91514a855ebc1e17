package app.ad.render;

import com.evveza.sea.ad.base.response.render.NativeAd2;

/**
 * Adds layout and display attributes on top of what NativeAd2 declares.
 */
public interface AdSlotData extends NativeAd2 {

    int getLayoutId();

    int getCountdown();

    int getPosition();

    int getWidth();

    boolean isVisible();

    boolean isClickable();

    boolean isCloseable();

    String getDescription();

    String getButtonText();

}
