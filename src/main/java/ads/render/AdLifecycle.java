package ads.render;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.sea.ad.base.response.base.render.RenderObj;

/**
 * Contract for one ad unit: readiness, show and hide, touch dispatch and host pause, resume and
 * destroy callbacks.
 */
public interface AdLifecycle {
    boolean isReady();

    void prepare();

    void refresh();

    void reload();

    void show();

    // 绑定到目标容器
    void attachTo(ViewGroup viewGroup);

    void hide();

    RenderObj getRenderer();

    void attach(AdLifecycle parent);

    boolean isAttached();

    RectF getBounds();

    int getState();

    void onVisibilityChanged(int visibility);

    void onImpression();

    void fillLocation(int[] location);

    void loadLocation(int[] location);

    /**
     * The interceptor is passed on each call, so each dispatch can use a different one.
     */
    void dispatchTouch(MotionEvent event, int clickLocationX, int clickLocationY, int[] viewLocation, TouchInterceptor interceptor);

    void onDestroy();

    void onPause();

    void onResume();

    void onRecycle();

    void setVisible(boolean visible, int visibility);

    boolean containsPoint(float x, float y);

    RectF getClipBounds();

    View getView();

    void setWidth(int width);

    void setBackgroundColor(int color);
}
