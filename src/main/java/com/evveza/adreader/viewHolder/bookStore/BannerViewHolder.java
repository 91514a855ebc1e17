/*
 * Shows a self-scrolling banner carousel inside a book-store list and reports what the user sees
 * and taps. instantiateUI runs first and wires the pager, its layout manager, the inner adapter
 * and the indicator together once. renderView then loads the bean list that the
 * BookStoreRenderObject holds under its mapKey, sizes the indicator and pager, and reports the
 * first banner's image. When scrolling settles, a "show" event is logged for the first visible
 * banner; a tap logs a "click" event and passes the bean to the listener. Both callbacks use
 * mViewHolderListener, which only renderView sets.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.view.banner.BannerIndicator;
import com.evveza.adreader.view.banner.BannerLayoutManager;
import com.evveza.adreader.view.banner.BannerPager;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.ClickUtil;
import com.evveza.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bean.BannerBean;
import imageloader.ImageLoadUtil;
import com.evveza.adreader.fragment.FragmentStateListener;

public class BannerViewHolder extends BaseViewHolder {
    private BannerPager bannerPager;
    private BannerIndicator bannerIndicator;
    private BannerViewHolderAdapter adapter;
    private BookStoreViewHolderListener mViewHolderListener;
    private FragmentStateListener fragmentStateListener;

    public BannerViewHolder(@NonNull View itemView, Activity context) {
        super(itemView, context);
    }

    /**
     * Turns auto-scrolling on or off; does nothing if instantiateUI has not yet found the pager.
     */
    public void changeBannerState(boolean start) {
        if (bannerPager == null) {
            return;
        }
        bannerPager.setAutoRun(start);
    }

    @Override
    public void instantiateUI(View itemView, Activity context) {
        super.instantiateUI(itemView, context);

        bannerPager = itemView.findViewById(R.id.view_holder_banner_pg);
        // Sets the delay that BannerPager uses between automatic page changes.
        bannerPager.setDelayTime(5000);
        bannerIndicator = itemView.findViewById(R.id.view_holder_banner_bi);
        BannerLayoutManager layoutManager = new BannerLayoutManager(context);
        bannerPager.setLayoutManager(layoutManager);

        adapter = new BannerViewHolderAdapter(context);
        //设置适配器
        bannerPager.setBannerAdapter(adapter);
        //绑定指示器
        bannerPager.setOnPageSelectedListener(position -> bannerIndicator.setCurrentIndicator(position));
        //item滑动监听
        bannerPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once a drag or fling has fully stopped, so each settled page is
                // handled once rather than on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //滑动结束
                    if (ClickUtil.isFastDoubleClick()){
                        return;
                    }

                    // The first visible position is taken as the banner now on screen; its holder
                    // may be null if that position has no bound view.
                    int first = layoutManager.findFirstVisibleItemPosition();
                    // position of the pager on screen
                    int[] recyLoc = new int[2];
                    recyclerView.getLocationOnScreen(recyLoc);
                    BannerPager.BannerViewHolder2 viewHolder = (BannerPager.BannerViewHolder2) recyclerView.findViewHolderForAdapterPosition(first);

                    if (viewHolder != null){
                        int startX = recyLoc[0];
                        // Logs only when the pager's left edge lies on screen between 1 and 99 px.
                        // An x of 0, or a pager moved further across, skips both the event and the
                        // callback.
                        if (startX > 0 && startX < 100){
                            BannerBean banner = (BannerBean)viewHolder.getBean();
                            // Also requires a bound bean and a fragment listener that reports the
                            // page as shown; if setFragmentStateListener was never called, no show
                            // events are sent.
                            if (banner != null && fragmentStateListener != null && fragmentStateListener.isShow()) {
                                String trace = ((BookStoreRenderObject) viewRenderObject).getSectionTrace();
                                BookStoreRenderObject object = (BookStoreRenderObject) viewRenderObject;
                                HashMap extParams = new HashMap<>();
                                extParams.put("plv", String.valueOf(pageLevel));
                                // The trace joins preTrace and the section trace with an
                                // underscore, for example "p" and "s" give "p_s"; plv carries the
                                // inherited pageLevel.
                                BiLogEngine.getInstance().trackEvent("33-3-1", "show", BiLogEngine.getInstance().buildExtraParams(banner.id, object.preTrace + "_" + trace, extParams));
                                mViewHolderListener.renderBannerCallback(banner.imageUrl);
                            }
                        }
                    }
                }
            }
        });
        bannerPager.setCurrentItem(0);
    }

    @Override
    public void renderView(Object object, ViewHolderListener viewHolderListener) {
        super.renderView(object, viewHolderListener);
        mViewHolderListener = (BookStoreViewHolderListener) viewHolderListener;
        BookStoreRenderObject renderObject = (BookStoreRenderObject) object;
        // A set flag makes the pager take the adapter again, which resets its selection; clearing
        // the flag first limits this to one bind per request.
        if (renderObject.resetSelectItem) {
            renderObject.resetSelectItem = false;
            bannerPager.setBannerAdapter(adapter);
        }
        // The list may be null; setAdapterData then empties the adapter, so the indicator count
        // becomes 0.
        List<Object> beanList = renderObject.map.get(renderObject.mapKey);
        adapter.setAdapterData(beanList);

        bannerIndicator.setIndicatorCount(adapter.getItemCount());
        bannerPager.notifyDataChanged();
        // Reports the first banner's image right away, so the host has an image before any scroll
        // settles.
        if (beanList != null && beanList.size() > 0) {
            BannerBean banner = (BannerBean)beanList.get(0);
            mViewHolderListener.renderBannerCallback(banner.imageUrl);
        }
        // Height is the screen width less 40 dp, divided by 3.2. For example, on a 1080 px screen
        // where 40 dp is 120 px, the width is 960 and the height 300 px.
        float width = ScreenUtils.getScreenWidth(EvveZaApplication.getContext()) - ReaderUtils.dpToPx(EvveZaApplication.getContext(), 40.0F);
        int height = (int) (width / 3.2f);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,height);
        bannerPager.setLayoutParams(params);

    }

    public void setFragmentStateListener(FragmentStateListener fragmentStateListener) {
        this.fragmentStateListener = fragmentStateListener;
    }

    /**
     * Keeps its own list of beans, copied by setAdapterData; each element is cast to BannerBean
     * when bound.
     */
    class BannerViewHolderAdapter extends BannerPager.BannerAdapter<BannerPager.BannerViewHolder2> {
        List<Object> bannerBeanList = new ArrayList<>();
        Context context;
        ImageView bannerImg;

        public BannerViewHolderAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return bannerBeanList.size();
        }

        @Override
        public void onBindViewHolder(BannerPager.BannerViewHolder2 holder, int position) {
            BannerBean bannerBean = (BannerBean) bannerBeanList.get(position);
            holder.bind(bannerBean);
            // This field is overwritten on every bind, so it only refers to the most recently
            // bound image.
            bannerImg = (ImageView) holder.getView(R.id.banner_item_img);
            bannerImg.setOnClickListener(v -> {
                // The click trace is the section trace alone, without the preTrace prefix that the
                // show event uses.
                String trace = ((BookStoreRenderObject) viewRenderObject).getSectionTrace();
                HashMap extParams = new HashMap<>();
                extParams.put("id", String.valueOf(bannerBean.id));
                extParams.put("jumpUrl", bannerBean.jumpUrl);
                extParams.put("plv", String.valueOf(pageLevel));
                Map<String, Object> biParams = BiLogEngine.getInstance().buildExtraParams(bannerBean.id, trace, extParams);
                BiLogEngine.getInstance().trackEvent("33-3-1", "click", biParams);
                // The listener receives the bean and a URL that BiLogEngine builds from the trace,
                // the event id, the banner id and the same extra parameters.
                mViewHolderListener.onClickListener(bannerBean, BiLogEngine.getInstance().buildUrl(trace, "33-3-1", "" + bannerBean.id, extParams));
            });

            // Uses the same 3.2 aspect rule as the pager, so the image fills one page.
            float width = ScreenUtils.getScreenWidth(EvveZaApplication.getContext()) - ReaderUtils.dpToPx(EvveZaApplication.getContext(), 40.0F);
            int height = (int) (width / 3.2f);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,height);
            bannerImg.setLayoutParams(params);

            ImageLoadUtil.loadRoundedBitmap(bannerBean.imageUrl, bannerImg, true, 4);
        }

        @Override
        public BannerPager.BannerViewHolder2 onCreateView(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_book_store_item_type_banner_item, parent, false);
            return new BannerPager.BannerViewHolder2(view);
        }

        @Override
        public void onViewRecycled(BannerPager.BannerViewHolder2 holder) {
            super.onViewRecycled(holder);

        }

        /**
         * Copies the given items into this adapter's own list, replacing any old ones; it does not
         * notify, so renderView calls notifyDataChanged afterwards.
         */
        public void setAdapterData(List<Object> data) {
            bannerBeanList.clear();
            if (data != null && !data.isEmpty()) {
                bannerBeanList.addAll(data);
            }
        }
    }
}
