/*
 * Pull-to-refresh header for the refresh layout library. It inflates a layout holding a
 * RefreshHeard view and drives that view from the layout's callbacks. While the user drags,
 * onMoving passes the drag percent on. Entering the Refreshing state starts the view's animation
 * and onFinish stops it. The style given at construction picks the loading bitmap: 1 selects the
 * theme-colored one and any other value the white one.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.evveza.adreader.R;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AppRefreshHeaderView extends RelativeLayout implements RefreshHeader {

    private RefreshHeard headerView;

    public AppRefreshHeaderView(Context context) {
        super(context);
        initView(context, 0);
    }

    private void initView(Context context, int style) {
        // With this as root, the layout is attached as a child, so the returned view is this
        // header and the lookup searches the inflated children.
        View headView = View.inflate(context, R.layout.module_app_refresh_header, this);

        headerView = headView.findViewById(R.id.refresh_heard_view);

        // Must follow the lookup, since setLoadingStyle uses headerView without a null check.
        setLoadingStyle(style);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel refreshKernel, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returning 0 asks for no extra delay before the layout closes the header.
        stopRefreshAnimation();
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only a new state of Refreshing starts the animation. Other states leave it running until
        // onFinish stops it.
        switch (newState) {
            case Refreshing:
                startRefreshAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int offsetMax) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is not supported, which is why onHorizontalDrag does nothing.
        return false;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Forwards the drag percent as the header's percent.
        if(null != headerView){
            headerView.setPercent(percent);
        }
    }


    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move along with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    void startRefreshAnimation() {
        if(null != headerView){
            headerView.startAnimation();
        }
    }

    void stopRefreshAnimation() {
        if(null != headerView){
            headerView.stopAnimation();
        }
    }

    public void setLoadingStyle(int style){
        if(style == 1){
            headerView.setBitmap(R.drawable.loading_with_theme_color);
        }else{
            headerView.setBitmap(R.drawable.loading_white);
        }
    }

    /**
     * Only this constructor takes a style; the others pass 0, which selects the white bitmap.
     */
    public AppRefreshHeaderView(Context context, int style){
        super(context);
        initView(context, style);
    }

    public AppRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, 0);
    }

    public AppRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, 0);
    }

}
