package com.evveza.sea.ad.base.view.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evveza.common.YYHandler;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.base.render.RenderObj;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.base.BaseAdView;
import com.evveza.sea.ad.base.view.single.AdSingle;

import java.util.ArrayList;
import java.util.List;

/**
 * A group layout: inflates its layout, and on render lets each native ad render its own view into
 * the cell the subclass gives for its position.
 */
public abstract class AdGroupView extends BaseAdView implements AdGroup {

    protected final Context context;
    protected final List<RenderObj> list;
    protected final List<AdSingle> children = new ArrayList<>();
    private AdResponseListener responseListener;

    /**
     * With a null context only the ads are stored; the group never becomes ready.
     */
    public AdGroupView(Context context, List<RenderObj> list, GroupCallback callback) {
        this.context = context;
        this.list = list == null ? new ArrayList<>() : list;
        if (context == null) {
            return;
        }
        YYHandler.getInstance().weakHandler.post(() -> initLayout(context, callback));
    }

    private void initLayout(Context context, GroupCallback callback) {
        rootView = LayoutInflater.from(context).inflate(getLayoutType(), null, false);
        initPresenter();
        setState(1);
        onBind();
        if (callback != null) {
            callback.onGroupReady(this);
        }
    }

    /**
     * Cell of the layout that holds the ad at position.
     */
    protected abstract ViewGroup createGroupLayout(int position);

    @Override
    public void bindAdResponse(AdResponseListener listener) {
        this.responseListener = listener;
        for (AdSingle child : children) {
            child.bindAdResponse(listener);
        }
    }

    @Override
    public void render() {
        super.render();
        for (int i = 0; i < list.size(); i++) {
            RenderObj ad = list.get(i);
            if (!(ad instanceof NativeAd2)) {
                continue;
            }
            final int position = i;
            ((NativeAd2) ad).renderAd(context, single -> {
                ViewGroup cell = createGroupLayout(position);
                if (cell != null) {
                    single.attachToContainer(cell);
                }
                if (responseListener != null) {
                    single.bindAdResponse(responseListener);
                }
                children.add(single);
            });
        }
    }

    @Override
    public RenderObj getRenderObj() {
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public boolean isLive() {
        return false;
    }

    @Override
    public boolean hasFullScreenChild() {
        for (RenderObj ad : list) {
            if (ad.getAdInfo().getResponse().touchMode == 3) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getGroupId() {
        return getLayout();
    }

    @Override
    public void onDestroy() {
        for (AdSingle child : children) {
            child.onDestroy();
        }
        children.clear();
        super.onDestroy();
    }
}
