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

    /** Live-commerce ads: viewers in the live room. */
    int getViewCount();

    /** Live-commerce ads: name of the streamer. */
    String getAuthorName();

    /** Live-commerce ads: units of the goods sold. */
    int getSalesCount();

    /** Live-commerce ads: name of the goods. */
    String getGoodsName();

    /** Live-commerce ads: the goods come with a coupon. */
    boolean hasCoupon();

    /** The coupon takes getPrice() off once the order reaches getThreshold(). */
    boolean isFullReduce();

    /** Order amount a full-reduction coupon needs. */
    int getThreshold();

    /** Amount of the coupon. */
    int getPrice();

    /** The slot's style asks for a half-screen ad. */
    default boolean isHalfScreen() {
        return getAdInfo().getAdConfig().slot.getScreenType() == 1;
    }

    /** An ad that cannot be closed is shown as a forced ad. */
    default boolean isForceShow() {
        return !isCloseable();
    }
}
