/*
 * Shows shelf recommendations as an auto-running vertical banner. instantiateUI builds the pager,
 * its layout manager and its adapter once. renderView later stores the recommend object, hands its
 * list to the adapter, refreshes the pager and starts auto-run. The pager's show callback reads
 * the stored object by position to report impressions. The adapter logs a show event on each bind
 * and, on tap, logs a click and routes the item's jump URL either to the book detail screen or to
 * the general deep link handler.
 */
package com.evveza.adreader.viewHolder.bookShelf;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.shelf.BookShelfRecommend;
import com.evveza.adreader.service.analytics.BiReporter;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.banner.BannerLayoutManager;
import com.evveza.adreader.view.banner.BannerPager;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import imageloader.ImageLoadUtil;

public class BookShelfYYTTViewHolder extends BaseViewHolder {

    private BannerPager ttBannerPager;
    private BannerVerticalAdapter ttBannerVerticalAdapter;
    /**
     * This stays null until a render supplies data, and the show listener checks it before
     * indexing its list.
     */
    private BookShelfRecommend bookShelfRecommend;

    public BookShelfYYTTViewHolder(LayoutInflater inflater, ViewGroup parent, Activity activity) {
        super(inflater.inflate(R.layout.module_view_holder_book_shelf_yytt, parent, false), activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        ttBannerPager = rootView.findViewById(R.id.book_shelf_yy_tt_banner);
        ttBannerVerticalAdapter = new BannerVerticalAdapter(activity);
        BannerLayoutManager layoutManager = new BannerLayoutManager(activity, 1, 1000F);
        ttBannerPager.setLayoutManager(layoutManager);
        ttBannerPager.setBannerAdapter(ttBannerVerticalAdapter);
        // The position indexes the same list that renderView gives the adapter, so the two must
        // stay in step.
        ttBannerPager.setOnBannerShowListener(position -> {
            if (bookShelfRecommend != null) {
                BiReporter.reportShelfTop(activity, "101", "show",
                        bookShelfRecommend.get_$2().getList().get(position).getBookId(), position + "");
            }
        });
    }

    @Override
    public void renderView(Object renderObject, boolean isPlaying, boolean isPaused, ViewHolderListener viewHolderListener) {
        super.renderView(renderObject, viewHolderListener);
        BookShelfRenderObject renderParams = (BookShelfRenderObject) renderObject;
        // A missing recommend object returns early and leaves both the field and the adapter as
        // they were.
        BookShelfRecommend bookShelfRecommend = renderParams.bookShelfRecommend;
        if (bookShelfRecommend == null) {
            return;
        }
        // The object is stored before the adapter gets the list, so the show listener reads the
        // same data it is reporting on.
        this.bookShelfRecommend = bookShelfRecommend;
        ttBannerVerticalAdapter.setNewData(bookShelfRecommend.get_$2().getList());
        ttBannerPager.refresh();
        ttBannerPager.setAutoRun(true);
    }

    /**
     * The class is static, so it holds no reference to the outer holder. It keeps its own item
     * list, filled by addAll, and the context used for inflation and navigation.
     */
    private static class BannerVerticalAdapter extends BannerPager.BannerAdapter<BannerPager.BannerViewHolder2> {

        Context context;
        List<BookShelfRecommend._$2Bean.ListBeanXX> bannerBeanList = new ArrayList<>();

        public BannerVerticalAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return bannerBeanList.size();
        }

        @Override
        public void onBindViewHolder(BannerPager.BannerViewHolder2 holder, int position) {
            // Every bind logs a show event, so an item is logged again each time the pager rebinds
            // it.
            BookShelfRecommend._$2Bean.ListBeanXX bannerBanItem = bannerBeanList.get(position);

            //BI
            HashMap<String, String> clickParams = new HashMap<>();
            clickParams.put("type", String.valueOf(bannerBeanList.get(position).getType()));
            clickParams.put("cfgId", String.valueOf(bannerBanItem.getRecomId()));
            clickParams.put("id", String.valueOf(bannerBanItem.getId()));
            clickParams.put("jumpUrl", bannerBanItem.getJumpUrl());
            Map<String, Object> params = BiLogEngine.getInstance().buildExtraParams(bannerBanItem.getBookId(), "20", clickParams);
            BiLogEngine.getInstance().trackEvent("20-1-4", "show", params);

            ImageView imageView = holder.getView(R.id.iv_book_pic);
            TextView btnBook = holder.getView(R.id.tv_intro);
            btnBook.setText(bannerBanItem.getTitle());

            // Without an icon URL no image is loaded, and a freshly created view then keeps the
            // default drawable set in onCreateView.
            if (bannerBanItem.getIconUrl() != null && bannerBanItem.getIconUrl().length() > 0) {
                ImageLoadUtil.loadImage(imageView, bannerBanItem.getIconUrl());
            }
        }

        @Override
        public BannerPager.BannerViewHolder2 onCreateView(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.banner_vertical_item, parent, false);
            ImageView imageView = itemView.findViewById(R.id.iv_book_pic);
            imageView.setImageResource(R.drawable.vector_yueyoutoutiao);
            BannerPager.BannerViewHolder2 viewHolder = new BannerPager.BannerViewHolder2(itemView);
            itemView.setOnClickListener(v -> {
                // The adapter position goes through getBannerPosition before it is used to index
                // bannerBeanList.
                int position = viewHolder.getAdapterPosition();
                position = getBannerPosition(position);
                // While the edit menu flag is set, taps are ignored and nothing is logged or
                // opened.
                if (EvveZaApplication.isEditMenuShow) {
                    return;
                }
                BookShelfRecommend._$2Bean.ListBeanXX xx = bannerBeanList.get(position);
                int bookId = xx.getBookId();

                BiReporter.reportShelfTop(context, "101", "click", bookId, position + "");

                String url = xx.getJumpUrl();
                Uri uri = Uri.parse(url);
                //BI
                HashMap<String, String> clickParams = new HashMap<>();
                clickParams.put("type", String.valueOf(bannerBeanList.get(position).getType()));
                clickParams.put("cfgId", String.valueOf(xx.getRecomId()));
                clickParams.put("id", String.valueOf(xx.getId()));
                clickParams.put("jumpUrl", xx.getJumpUrl());
                // The click URL and the extra params use page "20" and the item's book id,
                // matching the show event logged on bind.
                String bi = BiLogEngine.getInstance().buildUrl("20", "20-1-4", bookId + "", clickParams);
                Map<String, Object> params = BiLogEngine.getInstance().buildExtraParams(bookId, "20", clickParams);
                BiLogEngine.getInstance().trackEvent("20-1-4", "click", params);

                // Only the exact path "/bookStore/bookDetail" opens the detail screen from the
                // URL, and every other path goes to handleDeepLink. The cast to Activity holds
                // because the context is the activity passed in from instantiateUI.
                if ("/bookStore/bookDetail".equals(uri.getPath())) {
                    BookDetailActivity.startFromUrl(context, url, bi);
                } else {
                    AppHelper.handleDeepLink((Activity) context, url, "", bi);
                }
            });
            return viewHolder;
        }

        /**
         * The list is cleared first, so a null or empty list leaves the banner with no items
         * rather than the old ones. renderView refreshes the pager after this call.
         */
        public void setNewData(List<BookShelfRecommend._$2Bean.ListBeanXX> list) {
            bannerBeanList.clear();
            if (list == null || list.isEmpty()) {
                return;
            }
            bannerBeanList.addAll(list);

        }
    }
}
