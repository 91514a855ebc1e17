/*
 * Render-ad listener that also hears when the ad closes.
 */
package ad.render;

public interface AdInteractionCallback extends com.evveza.sea.api.response.basics.render.RenderAdListener {
    void onAdClose();
}
