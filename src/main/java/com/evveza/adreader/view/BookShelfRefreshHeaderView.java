/*
 * Pull-to-refresh header for the bookshelf, built on the SmartRefreshLayout RefreshHeader
 * contract. The refresh layout calls onStateChanged and onFinish, and in response the view
 * switches between a static icon and a spinning icon. The spin is one endless ObjectAnimator,
 * created at construction, started on Refreshing and cancelled on finish. Most other callbacks are
 * left empty.
 */
package com.evveza.adreader.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.evveza.adreader.R;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class BookShelfRefreshHeaderView extends RelativeLayout implements RefreshHeader {

    private ImageView animView;
    private ImageView normalView;
    private TextView textView;

    /**
     * Created once in initView for animView; startAnimation and cancelAnimation reuse it.
     */
    private ObjectAnimator rotateAnimator = null;

    public BookShelfRefreshHeaderView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Every constructor calls this, so the child views and the animator exist before the refresh
     * layout makes any callback.
     */
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.module_book_shelf_refresh_header, this);
        animView = view.findViewById(R.id.app_refresh_header_anm);
        normalView = view.findViewById(R.id.app_refresh_header_normal);
        textView = view.findViewById(R.id.app_refresh_header_text);
        initAnimator(animView);
    }

    public BookShelfRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookShelfRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move along with the pulled content.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    /**
     * Stops the spinner and clears the label, and on failure also hides the static icon. Returning
     * 0 asks the refresh layout to close the header with no extra delay.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        animView.setVisibility(GONE);
        cancelAnimation();
        textView.setText("");
        if (!success) {
            normalView.setVisibility(GONE);
            animView.setVisibility(GONE);
            textView.setText("");
        }
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only two states change the view: a pull shows the static icon, and Refreshing shows the
        // animated icon and spins it. Every other state leaves the views as they are.
        switch (newState) {
            case PullDownToRefresh:
                textView.setText("");
                animView.setVisibility(GONE);
                normalView.setVisibility(VISIBLE);
                break;
            case Refreshing:
                animView.setVisibility(VISIBLE);
                startAnimation();
                break;
        }
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int headerHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    private void initAnimator(View targetView) {
        // One full turn every 2000 ms at constant speed, repeated without end and restarting from
        // 0 each turn, so the spin never reverses.
        rotateAnimator = ObjectAnimator.ofFloat(targetView, "rotation", 0f, 360f);
        rotateAnimator.setDuration(2000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * Null checks cover any call made before initAnimator has run.
     */
    void startAnimation() {
        if (rotateAnimator != null) rotateAnimator.start();
    }

    void cancelAnimation() {
        if (rotateAnimator != null) rotateAnimator.cancel();
    }


    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean move, float percent, int offset, int footerHeight, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is reported as unsupported to the refresh layout.
        return false;
    }
}
