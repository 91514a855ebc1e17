package ads.render;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.sea.ad.base.response.base.render.RenderObj;

/**
 * Contract for one ad unit on screen: render, show, click, skip and close, touch tracking,
 * location and size, pause and release.
 */
public interface AdLifecycle {
    void render();

    void onSkip();

    void onClick();

    void pause();

    void onClose();

    void onShown(AdLifecycle ad);

    void release();

    void setBackgroundColor(int color);

    /**
     * The interceptor is passed on each call, so each move can use a different one.
     */
    void onTouchMove(MotionEvent event, int downX, int downY, int[] outLocation, TouchInterceptor touchInterceptor);

    // 位置
    void getLocation(int[] outLocation);

    void recycle();

    RectF getBounds();

    boolean contains(float x, float y);

    void getSize(int[] size);

    // 当前展示的广告
    RenderObj getRenderObj();

    void attach(ViewGroup parent);

    int getState();

    void setState(int state);

    boolean isShowing();

    boolean isFinished();

    void setTouchState(boolean touching, int mode);

    void refresh();

    void reset();

    void resume();

    void stop();

    void reportExit();

    void onDestroy();

    // 绑定广告数据到视图
    void onBind();

    View getView();
}
